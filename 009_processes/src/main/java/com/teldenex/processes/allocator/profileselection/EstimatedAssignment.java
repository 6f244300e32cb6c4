/*
 * Estimates how a profile would cover a task's remaining quantity by walking the profile's
 * capacity curve and the task's ascending schedule side by side. The constructor, or restoreValue,
 * opens both list iterators and parks each on its first interval. estimateAssignment then moves
 * both onto the intervals around a reference date and runs scheduleEstimated, which fills start,
 * end, length and value for the getters. The iterators and current intervals persist between
 * calls, so each estimate starts from where the previous one left them.
 */
package com.teldenex.processes.allocator.profileselection;

import com.teldenex.processes.coefficient.ProfileCoefficient;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.interval.SetIntervalWork;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.toolkit.ProfileToolkit;

import java.util.ListIterator;

public class EstimatedAssignment {

	// return
	private long length = 0;
	private long start = 0;
	private long end = 0;
	/**
	 * Score of the last estimate: time from dateRef to the end of the last interval used, plus any
	 * quantity left unplaced.
	 */
	private long value = 0;

	private IntervalWork intervalProfile = null;
	/**
	 * Current profile interval and its cursor; both persist between estimates and are rebuilt only
	 * by createIterator.
	 */
	private ListIterator<IntervalWork> iterProfile = null;

	private ProfileAvailable profile = null;
	
	private IInterval intervalTask = null;
	private ListIterator<IInterval> iterTask = null;
	
	
	//******************** METHOD ******************************************************
	/** Allow to estimate a profile for a task 
	 * 	@param ProfileAvailable profile (profile estimated)
	 * 	@param AbstractProcessTask task (task whose calendar is used)
	 *  */
	public EstimatedAssignment(ProfileAvailable profile, AbstractProcessTask task) {
		
		this.profile = profile;
		
		createIterator(task);
	}

	/**
	 * Parks each iterator on its first element. An empty list leaves the current interval null,
	 * which makes estimateAssignment return with every output at zero. Nothing is opened when
	 * profile is null.
	 */
	private void createIterator(AbstractProcessTask task) {
		
		SetIntervalWork setIntrvlAvalaible = null;
		SetIntervalClient scheduleTask = null;
		
		if(profile != null) {
			setIntrvlAvalaible = profile.getCapacityCurve();
		
			if(setIntrvlAvalaible != null) {
				iterProfile = setIntrvlAvalaible.listIterator();
				
				if(iterProfile.hasNext()) {
					intervalProfile = iterProfile.next();
				} else {
					intervalProfile = null;
				}
			}
		
			if(task != null) {
				scheduleTask = task.getScheduleTaskASC();
				if(scheduleTask != null) {
				
					iterTask = scheduleTask.getSimpleListIterator();
					
					if(iterTask.hasNext()) {
						intervalTask = iterTask.next();
					} else {
						intervalTask = null;
					}
				}
			}
		}
	}

	/**
	 * Getter for length
	 * @return length
	 */
	public long getLength() {
		return length;
	}

	/**
	 * Getter for start
	 * @return start
	 */
	public long getStart() {
		return start;
	}

	/**
	 * Getter for end
	 * @return end
	 */
	public long getEnd() {
		return end;
	}

	/**
	 * Clears the outputs and current intervals, then reopens both iterators so the next estimate
	 * starts from the first intervals again.
	 */
	public void restoreValue(AbstractProcessTask task) {
		initValue();
		intervalProfile = null;
		intervalTask = null;

		createIterator(task);
	}
	
	private void initValue() {
		
		length = 0;
		start = 0;
		end = 0;
		value = 0;
	}
	
	public long getEstimatedAssignmentValue() {
		return value;
	}
	
	public void estimateAssignment(ProfileNecessaryTask profileNecessary, AbstractProcessTask task, long dateRef, SchedulerConstraint schedulerConstraint) {
		
		initValue();
		
		if(intervalProfile == null || intervalTask == null) {
			return;
		}

		// move both iterators back, then forward onto the intervals around dateRef
		while(intervalProfile.getBegin() > dateRef && iterProfile.hasPrevious()) {
			intervalProfile = iterProfile.previous();
		}
		
		while(intervalTask.getBegin() > dateRef && iterTask.hasPrevious()) {
			intervalTask = iterTask.previous();
		}

		// Each forward pass stops on the first interval that begins at or after dateRef, or on the
		// last interval if none does.
		while(intervalProfile.getBegin() < dateRef && iterProfile.hasNext()) {
			intervalProfile = iterProfile.next();
		}
		

		while(intervalTask.getBegin() < dateRef && iterTask.hasNext()) {
			intervalTask = iterTask.next();
		}
		
		scheduleEstimated(profileNecessary, task, dateRef, schedulerConstraint);
	}


	private void scheduleEstimated(ProfileNecessaryTask profileNecessary, AbstractProcessTask task, long dateRef, SchedulerConstraint schedulerConstraint) {
		
		double qtyRemaining = 0;
		
		double qtyProfile = 0;
		double necessaryQuantity = 0;
		double qtyAllocated = 0;
		
		start = Long.MAX_VALUE;
		end = 0;
		
		boolean isScheduleProfileExist = true;
		
		ProfileCoefficient profileCoefficient = null;
		
		double effectivenessForQtyAvailable = 1.0d;
		
		length = 0;
		value = 0;
		
		qtyRemaining = task.getQuantityRemaining(profileNecessary);

		while(qtyRemaining > 0) {
		
			// Skips profile intervals that begin before the current task interval. Running out of
			// them ends the estimate with length and value left at zero.
			while(intervalProfile.getBegin() < intervalTask.getBegin()) {
				
				if(iterProfile.hasNext()) {
					intervalProfile = iterProfile.next();
				} else {
					isScheduleProfileExist = false;
					break;
				}
			}
			
			if(isScheduleProfileExist == false) {
				break;
			}
			

			// Only a profile interval with exactly the same bounds as the task interval
			// contributes; otherwise this task interval adds nothing.
			if(intervalProfile.getBegin() == intervalTask.getBegin() && intervalProfile.getEnd() == intervalTask.getEnd()) {
				
				profileCoefficient = ProfileToolkit.getProfileEffectiveness(profile, intervalProfile);
				effectivenessForQtyAvailable = profileCoefficient.getEffectiveness(profile.getCurrentMainSkillID());
				
				qtyProfile = intervalProfile.getQuantityRemain() * effectivenessForQtyAvailable;
				
				if(qtyProfile > 0) {
					
					necessaryQuantity = task.getMaxIntensity() * (intervalTask.getEnd() - intervalTask.getBegin());
					
					// Example: a task interval from 100 to 110 with max intensity 2 needs 20. With
					// 15 remaining and 30 available from the profile, 15 is allocated and the loop
					// ends.
					qtyAllocated = Math.min(necessaryQuantity, Math.min(qtyRemaining, qtyProfile));
					
					end = Math.max(end, intervalTask.getEnd());
					
					start = Math.min(start, intervalTask.getBegin());
					
					qtyRemaining -= qtyAllocated;
					
					// A remainder at or below the drop quantity counts as finished.
					if(qtyRemaining <= profileNecessary.getQuantityDrop()) {
						qtyRemaining = 0.0d;
					}
				}
			}
							
			if(iterTask.hasNext()) {
				intervalTask = iterTask.next();
			} else {
				break;
			}
		}
		
		if(isScheduleProfileExist == true) {
			
			if(qtyRemaining == 0) {
		
				// Continuing the example with dateRef 90: start 100 and end 110 give a length of
				// 10 and a value of 20.
				length = end - start;
				
				value = end - dateRef;
				
			} else {
System.out.println("Not enough schedule for schedule estimated");

				// include the quantity remaining in the returned length and value
				if(start == Long.MAX_VALUE) {
					start = dateRef;
					end = dateRef;
				}
				length = end - start + (long)qtyRemaining;
				value = end - dateRef + (long)qtyRemaining;
			}
		}
	}
}
