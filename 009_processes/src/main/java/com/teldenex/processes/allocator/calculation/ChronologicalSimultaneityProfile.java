/*
 * Works out how much of each necessary profile a task can take in one allocation step, index by
 * index over the intervals held by a StructAllocatorChrono. calculateQtyToAllocate seeds the list
 * with each profile's remaining need. updateQtyToAllocWithAvailableProfile finds the smallest
 * ratio all current intervals support, scales every entry by it and reserves the results.
 * updateQtyToAllocWithCollisionProfile scales the entries again by the smallest interval ratio.
 * When an index cannot meet the task's absolute minimum, that index's interval is advanced and the
 * update returns false.
 */
package com.teldenex.processes.allocator.calculation;

import com.teldenex.processes.allocator.structure.StructAllocatorChrono;
import com.teldenex.processes.coefficient.ProfileCoefficient;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.interval.IntervalScheduleTask;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.schedule.ScheduleDayProfile;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.toolkit.ProfileToolkit;
import com.teldenex.processes.toolkit.TaskToolkit;
import com.teldenex.processes.toolkit.ToolScheduleDay;

import java.util.List;

/**
 * verify si l'ensemble des profils necessaire a une tache ou
 * plusieurs taches sont compatible avec une affectation de ressource
 */
public class ChronologicalSimultaneityProfile extends AbstractCalculation
{
	/**
	 * Shared by all instances and used in this class only for trace messages.
	 */
	private static final DebugObject debugObject = new DebugObject();

	/**
	 * Supplies, per index, the current interval, necessary profile, available profile, adjustment
	 * flag and adjusted date; nextIntervalProfile advances an index after it fails.
	 */
	private StructAllocatorChrono workStructure = null;

	public ChronologicalSimultaneityProfile(StructAllocatorChrono workStructure)
	{
		this.workStructure = workStructure;
	}

	/**
	 * Writes each index's remaining quantity into the list and skips indices without a current
	 * interval. Example: remainders 4 and 6 give [4.0, 6.0] and true. A zero remainder on any
	 * index drops every profile's remainder and returns false.
	 */
	@Override
	public boolean calculateQtyToAllocate(List<Double> listQuantityToAllocate, AbstractProcessTask task)
	{
		boolean result = true;

		ProfileNecessaryTask profileNecessary = null;
		IntervalWork currentIntrvl = null;
		int intrvlCount = workStructure.getIntrvlProfileCount();
		double quantityNecessary = 0;
		
		for( int i = 0; i < intrvlCount; i++ )
		{
			currentIntrvl = workStructure.getCurrentProfileIntrvl(i);
			if( currentIntrvl != null )
			{
				profileNecessary = workStructure.getProfileNecessary(i);
				
				quantityNecessary = task.getQuantityRemaining( profileNecessary);
				if( quantityNecessary == 0 )
				{
					// One profile with nothing left ends the need for all of them, so every
					// profile's remainder is cleared together.
					dropAllRemainQuantity(listQuantityToAllocate);
					debugObject.SystemOut("DROP QUANTITY REMAIN");
					result = false;
				}
				// List.add at index i shifts later elements and throws IndexOutOfBoundsException
				// if the list holds fewer than i elements.
				listQuantityToAllocate.add(i, quantityNecessary);
			}
		}
		currentIntrvl = null;

		return result;
	}

	/**
	 * Clears the list, then drops each necessary profile's remainder and writes 0.0 at every
	 * index, including indices without a current interval.
	 */
	private void dropAllRemainQuantity(List<Double> listQuantityToAllocate)
	{
		ProfileNecessaryTask profileNecessary = null;
		int intrvlCount = workStructure.getIntrvlProfileCount();

		listQuantityToAllocate.clear();
		for( int i = 0; i < intrvlCount; i++ )
		{
			profileNecessary = workStructure.getProfileNecessary(i);
			profileNecessary.dropRemainQuantity();
			listQuantityToAllocate.add(i, 0.0);
		}
	}

	/**
	 * Runs in two passes. The first keeps the minimum ratio over active indices and stops at the
	 * first index whose need, ratio or scaled quantity is too small. The second runs only if
	 * nothing failed: it scales each entry by that shared percentage and reserves it. Example:
	 * quantities 10 and 20 with ratios 0.5 and 0.8 give percentage 0.5, so 5 and 10 are reserved.
	 * An index with nothing left skips the second pass but still returns true.
	 */
	@Override
	public boolean updateQtyToAllocWithAvailableProfile(
			List<Double> listQuantityToAllocate,
			SimpleInterval intrvlIntrsctn,
			AbstractProcessTask task,
			FactoryPoolObject factoryPoolObject)
	{
		// pas assez de qty pour rencontré le min
		double absoluteMinQuantityToAllocate = task.getAbsoluteMinQuantityToAllocate();

		double percentage = 1.0;
		double currentPercentage = 1.0;
		boolean isUpdateOk = true;
		double necessaryQuantityOnIntrvl = 0.0;
		IntervalWork currentIntrvl = null;
		IntervalScheduleTask taskIntrvl = null;
		boolean isAllQtyOK = true;

		double ratioQuantityToAllocate = 0;
		double currentQuantityToAllocate = 0;
		double currentRatio = 1.0;
		
		int intrvlCount = workStructure.getIntrvlProfileCount();
		ProfileAvailable profileAvailable = null;

		TaskCoefficient taskCoefficient = null;
		ProfileCoefficient profileCoefficient = null;
		// position du travail --------------------------
		taskIntrvl = workStructure.getTaskIntrvl();
		taskCoefficient = TaskToolkit.getTaskCoefficient( task, taskIntrvl);

		// boucle a travers les periodes  ------------------
		for( int i = 0; i < intrvlCount; i++ )
		{
			currentIntrvl = workStructure.getCurrentProfileIntrvl(i);
			if( currentIntrvl != null )
			{
				// Clears this interval's reservations from an earlier pass before computing a new
				// ratio; this runs even when the entry is zero.
				currentIntrvl.resetQtyReserved();		
				
				currentQuantityToAllocate = listQuantityToAllocate.get(i);
				if( currentQuantityToAllocate > 0 )
				{
					// Debut du traitement -------------------------------
					necessaryQuantityOnIntrvl = getNecessaryQuantity( intrvlIntrsctn, task, i, taskCoefficient );
					// Each failure advances only this index's interval in the work structure and
					// breaks the loop, leaving later indices untouched.
					if( necessaryQuantityOnIntrvl < task.getAbsoluteMinQuantityToAllocate() )
					{
						isUpdateOk = false;
						workStructure.nextIntervalProfile(i);
						break;
					}
					
					profileAvailable = workStructure.getCurrentProfileAvailable(i);
					currentRatio = getRatioNecessaryAvailable(currentIntrvl, intrvlIntrsctn, currentQuantityToAllocate, necessaryQuantityOnIntrvl, taskCoefficient, profileAvailable, workStructure.isNeededToAdjust(i), workStructure.getAdjustedDate(i), factoryPoolObject );
					if( currentRatio <= 0 )
					{
						isUpdateOk = false;
						workStructure.nextIntervalProfile(i);
						break;
					}
					ratioQuantityToAllocate = currentQuantityToAllocate * currentRatio;

					// Multiplying and then dividing by the same quantity gives back currentRatio,
					// so percentage becomes the running minimum of the ratios.
					currentPercentage = ratioQuantityToAllocate / currentQuantityToAllocate;
					percentage = Math.min(currentPercentage, percentage);
					
					// The check uses the running minimum, not this index's own ratio. Example:
					// quantity 3 with percentage 0.2 gives 0.6, which fails a minimum of 1.
					if( ((currentQuantityToAllocate * percentage) < absoluteMinQuantityToAllocate) )
					{
						isUpdateOk = false;
						workStructure.nextIntervalProfile(i);
						break;
					}
					
					if( percentage == 0 )
					{
						debugObject.SystemOut("percentage Quantity = 0");
						isUpdateOk = false;
						workStructure.nextIntervalProfile(i);
						break;
					}
				}
				else
				{
					// An entry of zero or less means this profile is fully placed. Its interval is
					// advanced and the reservation pass is skipped, but no failure is reported.
					debugObject.SystemOut("Profile entièrement placé");
					workStructure.nextIntervalProfile( i);
					isAllQtyOK = false;
				}
			}
		}
		currentIntrvl = null;

		
		// mise à jour des liste à allouer =====================================
		if( isUpdateOk && isAllQtyOK)
		{
			double effectivenessForAssignment = 1.0;

			for( int i = 0; i < intrvlCount; i++ )
			{
				currentIntrvl = workStructure.getCurrentProfileIntrvl(i);
				if( currentIntrvl != null )
				{
						// Entries are rescaled in place by the shared percentage, so all profiles
						// move forward in the same proportion.
						currentQuantityToAllocate = listQuantityToAllocate.get(i) * percentage;
						if( currentQuantityToAllocate < absoluteMinQuantityToAllocate )
						{
							isUpdateOk = false;
							workStructure.nextIntervalProfile(i);
							break;
						}
						
						listQuantityToAllocate.set(i, currentQuantityToAllocate);
						profileAvailable = workStructure.getCurrentProfileAvailable(i);
						
						
						profileCoefficient = ProfileToolkit.getProfileEffectiveness( profileAvailable, currentIntrvl );
						// The reverse effectiveness for the profile's current main skill scales
						// the quantity that addQtyReserved books.
						effectivenessForAssignment = profileCoefficient.getReverseEffectiveness( profileAvailable.getCurrentMainSkillID());
						
						
						addQtyReserved(listQuantityToAllocate,
								currentIntrvl, taskCoefficient,
								effectivenessForAssignment, i,
								profileAvailable, factoryPoolObject);
				}
			}
			currentIntrvl = null;
		}

		return isUpdateOk;
	}


	
	/**
	 * Reserves list[i] × reverse effectiveness × task reverse quality; for example, 5 × 1.25 × 1.1
	 * = 6.875. Adjusted indices book it on the interval's ScheduleDayProfile at the adjusted date
	 * and book nothing if there is no schedule day. Other indices book it on the interval itself.
	 */
	private void addQtyReserved(List<Double> listQuantityToAllocate,
			IntervalWork currentIntrvl,
			TaskCoefficient taskCoefficient,
			double effectivenessForAssignment, int i,
			ProfileAvailable profileAvailable,
			FactoryPoolObject factoryPoolObject)
	{
		double qty = 0;
		qty = listQuantityToAllocate.get(i) * effectivenessForAssignment * taskCoefficient.getReverseQuality();
		if( workStructure.isNeededToAdjust(i) )
		{
			ScheduleDayProfile scheduleDay = null;
			
			scheduleDay = ToolScheduleDay.getIntervalScheduleDay( 	currentIntrvl,
																	factoryPoolObject,
																	profileAvailable,
																	schedulerConstraint.getLengthGranularity());
			// method Somme a une Qty
			if( scheduleDay != null )
			{
				scheduleDay.addQtyReserved(qty, workStructure.getAdjustedDate(i) );
			}
		}
		else
		{
			currentIntrvl.addQtyReserved(qty);
		}
	}

	/**
	 * Pairs the necessary profile with the available profile at the same index, so the structure's
	 * lists must stay index-aligned.
	 */
	private double getNecessaryQuantity( SimpleInterval intrvlIntrsctn,
			AbstractProcessTask task,
			int indexAvailable,
			TaskCoefficient taskCoefficient)
	{
		double necessaryQuantity = 0;
		ProfileNecessaryTask profileNecessary = null;
		
		profileNecessary = workStructure.getProfileNecessary(indexAvailable);
		necessaryQuantity = task.getNecessaryQuantity(profileNecessary, intrvlIntrsctn, taskCoefficient);
		
		return necessaryQuantity;
	}




	/**
	 * The adjusted calculation applies only when the scheduler uses day schedules and the index
	 * needs adjustment. Otherwise the length-prorated version is used.
	 */
	private double getRatioNecessaryAvailable(	IntervalWork currentIntrvl,
												SimpleInterval intrvlIntrsctn,
												double currentQuantityToAllocate,
												double necessaryQuantity,
												TaskCoefficient taskCoefficient, 
												ProfileAvailable profileAvailable,
												boolean isNeededToAdjust,
												long adjustedDate,
												FactoryPoolObject factoryPoolObject )
	{
		double ratio = 1.0;
		
		if( schedulerConstraint.isDaySchedule() )
		{
			if( isNeededToAdjust )
			{
				ratio = getRatioNecessaryAvailableAdjust( currentIntrvl, currentQuantityToAllocate, necessaryQuantity, taskCoefficient, profileAvailable, adjustedDate, factoryPoolObject );
			}
			else
			{
				ratio = getRatioNecessaryAvailableNoAdjust( currentIntrvl, intrvlIntrsctn, currentQuantityToAllocate, necessaryQuantity, taskCoefficient, profileAvailable );
			}
		}
		else
		{
			ratio = getRatioNecessaryAvailableNoAdjust( currentIntrvl, intrvlIntrsctn, currentQuantityToAllocate, necessaryQuantity, taskCoefficient, profileAvailable );
		}
		
		return ratio;
	}

	/**
	 * Available quantity is the interval remainder times skill effectiveness, prorated to the
	 * intersection length and scaled by task quality. It is capped by the need, divided by the
	 * quantity to allocate and capped at 1. Example: remainder 8, effectiveness 0.5, intersection
	 * 2 of length 4 and quality 1 give 2; with need 3 and 4 to allocate, the ratio is 0.5. Returns
	 * 0 when nothing is available or needed.
	 */
	private double getRatioNecessaryAvailableNoAdjust(IntervalWork currentIntrvl,
			SimpleInterval intrvlIntrsctn,
			double currentQuantityToAllocate,
			double necessaryQuantity,
			TaskCoefficient taskCoefficient,
			ProfileAvailable profileAvailable)
	{
		double ratio = 1.0;
		double quantityAvailable = 0.0;
		double effectivenessForQtyAvailable = 1.0;
		double currentIntervalQtyRemain = 0;

		long lengthIntrvlIntrsctn = 0;
		double quantityAvailableIntrsctn = 0;
		double usableQuantity = 0;
		ProfileCoefficient profileCoefficient = null;
		
		profileCoefficient = ProfileToolkit.getProfileEffectiveness( profileAvailable, currentIntrvl );
		 effectivenessForQtyAvailable = profileCoefficient.getEffectiveness( profileAvailable.getCurrentMainSkillID());
		// effectives sur les quantités --------------------
		currentIntervalQtyRemain = currentIntrvl.getQuantityRemain();
		quantityAvailable = (currentIntervalQtyRemain * effectivenessForQtyAvailable);

		lengthIntrvlIntrsctn = intrvlIntrsctn.getLength();

		if( (quantityAvailable > 0) && (necessaryQuantity > 0) )
		{
			// ajuster en fonction de la longeur ------------
			quantityAvailableIntrsctn = (quantityAvailable * lengthIntrvlIntrsctn * taskCoefficient.getQuality())/currentIntrvl.getLength();
			usableQuantity = Math.min(quantityAvailableIntrsctn, necessaryQuantity);
			ratio = Math.min(1.0, (usableQuantity / currentQuantityToAllocate));
		}
		else
		{
			ratio = 0.0;
		}
		return ratio;
	}
	
	/**
	 * Works like the unadjusted ratio but without prorating by length. The available quantity
	 * comes from the schedule day at adjustedDate. Example: adjusted quantity 4, effectiveness 1
	 * and quality 0.5 give 2; with need 3 and 4 to allocate, the ratio is 0.5.
	 */
	private double getRatioNecessaryAvailableAdjust(IntervalWork currentIntrvl,
			double currentQuantityToAllocate,
			double necessaryQuantity,
			TaskCoefficient taskCoefficient,
			ProfileAvailable profileAvailable,
			long adjustedDate,
			FactoryPoolObject factoryPoolObject )
	{
		double ratio = 1.0;
		double quantityAvailable = 0.0;
		double effectivenessForQtyAvailable = 1.0;
		double currentIntervalQtyRemain = 0;

		double quantityAvailableIntrsctn = 0;
		double usableQuantity = 0;
		ProfileCoefficient profileCoefficient = null;
		
		profileCoefficient = ProfileToolkit.getProfileEffectiveness( profileAvailable, currentIntrvl );
		effectivenessForQtyAvailable = profileCoefficient.getEffectiveness( profileAvailable.getCurrentMainSkillID());
		
		currentIntervalQtyRemain = getAdjustedQty( currentIntrvl, adjustedDate, profileAvailable, factoryPoolObject );
		quantityAvailable = (currentIntervalQtyRemain * effectivenessForQtyAvailable);


		if( (quantityAvailable > 0) && (necessaryQuantity > 0) )
		{
			quantityAvailableIntrsctn = (quantityAvailable * taskCoefficient.getQuality());
			usableQuantity = Math.min(quantityAvailableIntrsctn, necessaryQuantity);
			ratio = Math.min(1.0, (usableQuantity / currentQuantityToAllocate));
		}
		else
		{
			ratio = 0.0;
		}
		return ratio;
	}

	
	/**
	 * Falls back to the interval's full remainder when no schedule day exists for this interval
	 * and profile. Otherwise the day gives the quantity at adjustedDate, given the task's absolute
	 * minimum. This reads the inherited task field, so setTask must have been called first.
	 */
	private double getAdjustedQty( IntervalWork currentIntrvl, long adjustedDate, ProfileAvailable profileAvailable, FactoryPoolObject factoryPoolObject )
	{
		double absoluteMinQuantityToAllocate = 0.0;
		absoluteMinQuantityToAllocate = task.getAbsoluteMinQuantityToAllocate();

		double totalQty = currentIntrvl.getQuantityRemain();
		ScheduleDayProfile scheduleDay = null;
		
		scheduleDay = ToolScheduleDay.getIntervalScheduleDay(currentIntrvl, factoryPoolObject, profileAvailable, schedulerConstraint.getLengthGranularity() );
		if( scheduleDay != null )
		{
			totalQty = scheduleDay.getAdjustedQty(currentIntrvl, adjustedDate, absoluteMinQuantityToAllocate );
		}
		return totalQty;
	}

	/**
	 * Scales every active entry by the smallest interval ratio, starting from 1.0, so a ratio
	 * above 1 never raises a quantity. Example: ratios 0.7 and 0.9 turn [10, 20] into [7, 14].
	 * Indices without a current interval keep their value.
	 */
	@Override
	public boolean updateQtyToAllocWithCollisionProfile(
			List<Double> listQuantityToAllocate,
			FactoryPoolObject factoryPoolObject)
	{
		boolean isUpdateOk = true;
		int intrvlCount = workStructure.getIntrvlProfileCount();
		double percentage = 1.0;
		IntervalWork currentIntrvl = null;
		
		for( int i = 0; i < intrvlCount; i++ )
		{
			currentIntrvl = workStructure.getCurrentProfileIntrvl(i);

			if( currentIntrvl != null )
			{
				
				percentage = Math.min(	getRatio( currentIntrvl, workStructure.isNeededToAdjust(i),
											workStructure.getAdjustedDate(i),
											factoryPoolObject,
											workStructure.getCurrentProfileAvailable(i)),
										percentage );
			}
		}
		
		for( int i = 0; i < intrvlCount; i++ )
		{
			currentIntrvl = workStructure.getCurrentProfileIntrvl(i);
			
			if( currentIntrvl != null )
			{
				listQuantityToAllocate.set(i, listQuantityToAllocate.get(i) * percentage);
			}
		}
		
		return isUpdateOk;
	}
	
	/**
	 * Uses the interval's own ratio unless the index needs adjustment and a schedule day exists.
	 * In that case the ratio comes from the adjusted quantity and what the day has reserved at
	 * adjustedDate.
	 */
	private double getRatio( IntervalWork currentIntrvl, boolean isNeededToAdjust, long adjustedDate, FactoryPoolObject factoryPoolObject, ProfileAvailable profileAvailable)
	{
		double ratio = 0;
		double qty = 0;
		
		ratio = currentIntrvl.getRatio();
		if( isNeededToAdjust )
		{
			ScheduleDayProfile scheduleDay = null;
			
			scheduleDay = ToolScheduleDay.getIntervalScheduleDay( 	currentIntrvl,
																	factoryPoolObject,
																	profileAvailable,
																	schedulerConstraint.getLengthGranularity());
			// method Somme a une Qty
			if( scheduleDay != null )
			{
				qty = getAdjustedQty( currentIntrvl, adjustedDate, profileAvailable, factoryPoolObject );
				
				ratio = currentIntrvl.calculateRatioQtyQtyReserved( qty, scheduleDay.getQtyReserved( adjustedDate ) );
			}
		}
		return ratio;
	}
}
