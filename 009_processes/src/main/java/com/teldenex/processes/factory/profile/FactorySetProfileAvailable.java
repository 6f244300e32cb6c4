/*
 * Builds a SetProfileAvailable from the client's available profiles. For each profile it copies
 * identity and quantity data and builds a capacity curve of pooled work intervals linked to
 * periodical intensity counters. It then records permanent bounds, adds skills through
 * factorySkill and attaches a cost before adding the profile to the set. The status field holds
 * the outcome of the last createSetProfile call, so callers must check getStatus. On an error the
 * returned set is emptied, and the result is null when the client list cannot be read.
 */
package com.teldenex.processes.factory.profile;

import com.teldenex.processes.cashflow.Cost;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.diagnostic.spy.SpyProfile;
import com.teldenex.processes.facade.diagnostic.IDiagnostic;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.interval.IIntervalCounter;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.TypeCounting;
import com.teldenex.processes.factory.profile.counter.AbstractProfileCounter;
import com.teldenex.processes.factory.profile.counter.PeriodicalIntensity;
import com.teldenex.processes.interval.CostInterval;
import com.teldenex.processes.interval.IntervalCounter;
import com.teldenex.processes.interval.IntervalWorkProfile;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.pool.PoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.set.interval.SetIntervalWork;
import com.teldenex.processes.set.profile.SetProfileAvailable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class FactorySetProfileAvailable extends AbstractFactorySetProfile
{
	/**
	 * Outcome of the most recent createSetProfile call, read through getStatus after each call.
	 */
	protected ProcessStatus status = ProcessStatus.PROFILE_COMPLETED;
	private static final DebugObject debugObject = new DebugObject();
	
	public ProcessStatus getStatus()
	{
		return status;
	}

	public void terminate()
	{
		// Do nothing
	}
	
	public SetProfileAvailable createSetProfile(ISchedulerProcess client, int direction, SchedulerConstraint schedulerConstraint, 
			FactoryPoolObject factoryPoolObject, IDiagnostic clientDiagnostic, TimeFrame datePlanning)
	{
		// Reset so that an error from a previous call does not carry into this one.
		status = ProcessStatus.PROFILE_COMPLETED;

		SetIntervalWork listIntrvlProfileASC = null;
		SetProfileAvailable setProfileAvailable = null;
		ProfileAvailable newProfileAvailable = null;
		List<IProfile> listClientAvailableProfile = null;
		
    	// A failure reading the client list is handled like a null list: the result stays null and
    	// the status becomes ERR_PROFILE_LIST_PROFILE.
    	try
    	{
    		listClientAvailableProfile = client.getListAvailableProfile();
    	}
    	catch (Exception e)
    	{
    		listClientAvailableProfile = null;
    		e.printStackTrace();
    	}

    	if (listClientAvailableProfile != null)
    	{
			setProfileAvailable = new SetProfileAvailable(schedulerConstraint.isIndicator());
			
			// Without already-allocated priority the length stays at Long.MAX_VALUE; otherwise the
			// client supplies it.
			long allocationLengthBeforeSortingProfile = Long.MAX_VALUE;
			if (schedulerConstraint.isAlreadyAllocatedPriority())
				allocationLengthBeforeSortingProfile = client.getAllocationLengthBeforeSortingProfile();
			setProfileAvailable.setAllocationLengthBeforeSorting(allocationLengthBeforeSortingProfile);

			for (IProfile clientProfile : listClientAvailableProfile)
			{
				// A null entry aborts the whole build: profiles already added are cleared and the
				// emptied set is returned with ERR_PROFILE_PROFILE_NULL.
				if (clientProfile == null)
				{
					status = ProcessStatus.ERR_PROFILE_PROFILE_NULL;
					setProfileAvailable.clear();
					return setProfileAvailable;
				}
				
				newProfileAvailable = new ProfileAvailable(clientProfile, schedulerConstraint.isIndicator(),
						schedulerConstraint.isUnblockResourcePriority());
				newProfileAvailable.setName(clientProfile.getName());
				newProfileAvailable.setUniqueID(clientProfile.getUniqueID());
				if (schedulerConstraint.isDaySchedule())
					newProfileAvailable.setClientScheduleDay(clientProfile.getDaySchedule());
				newProfileAvailable.setQuantity(clientProfile.getQuantity());
				
				// createSpy runs before createCapacityCurve, which passes each new interval to
				// saveIntervalCapacitySpy on this profile.
				createSpy(newProfileAvailable, clientDiagnostic, factoryPoolObject);

				listIntrvlProfileASC = new SetIntervalWork();

				// Create capacity curve
				// ---------------------
				status = createCapacityCurve(clientProfile, listIntrvlProfileASC, newProfileAvailable, factoryPoolObject);
				
				// Permanent data is created before the curve status is checked, so it runs even
				// when the curve failed.
				createPermanentData(newProfileAvailable, clientProfile);

				// On a curve error the set is cleared and returned carrying the curve's status.
				if (status.getType() == TypeStatus.ERROR)
				{
					setProfileAvailable.clear();
					return setProfileAvailable;
				}				
					
				// Assign Capacity Interval curve
				// -----------------------------------------------------------
				newProfileAvailable.setCapacityCurve(listIntrvlProfileASC);
				newProfileAvailable.setPriority(clientProfile.getPriority());
				
				// Create Skill
				// ------------
				factorySkill.createSkill(clientProfile, newProfileAvailable);
				// Skill creation reports through factorySkill's own status, which is copied here
				// so that an error stops the build.
				status = factorySkill.getStatus();
				
				if (status.getType() == TypeStatus.ERROR)
				{
					setProfileAvailable.clear();
					return setProfileAvailable;
				}				
					
				// Create Cash-Flow costing if necessary
				// -------------------------------------
				createCashFlow(clientProfile, newProfileAvailable, direction);

				// Add ProfileAvailable
				// --------------------
				newProfileAvailable.setSetProfileAvailable(setProfileAvailable);
				// Each profile gets a back reference to its owning set before it is added.
				setProfileAvailable.add(newProfileAvailable);
			}
    	}
    	else
    	{
    		status = ProcessStatus.ERR_PROFILE_LIST_PROFILE;
		}
		return setProfileAvailable;
	}

	/**
	 * For permanent profiles, marks the span from the begin of the first capacity interval to the
	 * end of the last one; a null or empty list gives a span from 0 to 0.
	 */
	private void createPermanentData(ProfileAvailable newProfileAvailable, IProfile clientProfile)
	{
		List<IInterval> list = null;
		long start = 0L;
		long end = 0L;
		
		if (clientProfile.isPermanent())
		{
			list = clientProfile.getCapacityIntervals();
			if (list != null)
			{
				int size = 0;
				size = list.size();
				
				if (size > 0)
				{
					start = list.get(0).getBegin();
					end = list.get(size - 1).getEnd();
				}
			}
			
			newProfileAvailable.createPermanentData(start, end);
		}
	}

	/**
	 * A spy is attached only when a diagnostic client is given.
	 */
	private void createSpy(ProfileAvailable newProfileAvailable, IDiagnostic clientDiagnostic, FactoryPoolObject factoryPoolObject)
	{
		if (clientDiagnostic != null)
			newProfileAvailable.setSpy(new SpyProfile(clientDiagnostic.getInterval(), factoryPoolObject));
	}

	/**
	 * A cost is created only when counting is not NO, and the month list is attached only to that
	 * cost. A failing or null getListMonth leaves the cost without months, and null month entries
	 * are skipped. The cost, which may be null, is always set on the profile.
	 */
	private void createCashFlow(IProfile clientProfile, ProfileAvailable newProfileAvailable, int direction)
	{
    	TypeCounting typeCounting = null;
    	Cost cost = null;
    	
    	typeCounting = clientProfile.getTypeCostCounting();
    	// A cost is only created when cost counting is requested
    	if (typeCounting != TypeCounting.NO)
    		cost = new Cost(typeCounting, clientProfile.getCostValue());

    	List<IInterval> clientList = null;
    	ArrayList<CostInterval> listMonth = null;
    	
    	try
    	{
    		clientList = clientProfile.getListMonth();
    	}
    	catch (Exception e)
    	{
    		clientList = null;
    	}
    	
    	if (clientList != null)
    	{
    		listMonth = new ArrayList<CostInterval>();

    		for (IInterval i : clientList)
    		{
    			if (i != null)
    				listMonth.add(new CostInterval(i.getBegin(), i.getEnd()));
    		}
    		if (cost != null)
    			cost.setListMonth(listMonth, direction);
    	}	
    	
		newProfileAvailable.setCost(cost);
	}

	/**
	 * Turns each client capacity interval with positive capacity into a pooled IntervalWorkProfile
	 * appended to listIntrvlProfileASC, and links it to an intensity counter that encloses it.
	 * Only a null capacity list gives ERR_PROFILE_NO_CAPACITY_CURVE; an empty or all-zero list
	 * completes with an empty curve.
	 */
	private ProcessStatus createCapacityCurve(IProfile clientProfile, SetIntervalWork listIntrvlProfileASC,
			ProfileAvailable profileAvailable, FactoryPoolObject factoryPoolObject)
	{
		ProcessStatus status = ProcessStatus.PROFILE_COMPLETED;
		 
		List<IInterval> listClientProfileInterval = null;
		List<IIntervalCounter> listClientIntensityPeriodicalInterval = null;
		IntervalWorkProfile newIntervalAvailable = null;
		double maxIntensityPeriodical = 0d;

		try
		{
			// If reading intensity data fails, no counters are built and no interval gets a
			// periodical intensity.
			listClientIntensityPeriodicalInterval = clientProfile.getIntensityPeriodicalInterval();
			maxIntensityPeriodical = clientProfile.getMaxIntensityPeriodical();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			listClientIntensityPeriodicalInterval = null;
		}

		// Counters copy only begin and end; null client counters are dropped.
		List<IntervalCounter> listIntervalCounter = new LinkedList<IntervalCounter>();
		if (listClientIntensityPeriodicalInterval != null)
		{
			for (IIntervalCounter c : listClientIntensityPeriodicalInterval)
			{
				if (c != null)
					listIntervalCounter.add(new IntervalCounter(c.getBegin(), c.getEnd()));
			}
		}
		
		// 1 - Create from Client Profile Capacity interval
		// ------------------------------------------------
		listClientProfileInterval = clientProfile.getCapacityIntervals();

		if (listClientProfileInterval != null)
		{
			ListIterator<IntervalCounter> iter = null;
			IntervalCounter currentIntervalCounter = null;
			iter = listIntervalCounter.listIterator();
			if (iter != null && iter.hasNext())
				currentIntervalCounter = iter.next();
			
			AbstractProfileCounter counterPeriodicalIntensity = null;

			int positionCoefficientProfile = -1;
			for (IInterval intervalProfile : listClientProfileInterval)
			{
				// Intervals that are null or have a capacity of 0 or less are skipped, so the
				// curve holds only working time.
				if (intervalProfile != null
						&& intervalProfile.getCapacity() > 0)
				{
					newIntervalAvailable = PoolObject.getNewIntervalWorkProfile(factoryPoolObject, intervalProfile.getBegin(),
									intervalProfile.getEnd(), intervalProfile.getCapacity());	

					positionCoefficientProfile = intervalProfile.getPositionCoefficient();
					newIntervalAvailable.setPositionCoefficient(positionCoefficientProfile);
					
					listIntrvlProfileASC.add(newIntervalAvailable);
					profileAvailable.saveIntervalCapacitySpy(newIntervalAvailable);

					// Search interval counter corresponding to interval profile
					// ---------------------------------------------------------
					if (iter != null && currentIntervalCounter != null)
					{
						// The counter cursor normally moves forward. When the current counter
						// starts at or after this interval's end, the scan restarts from the first
						// counter. For example, counter [100,200] and interval [20,50] give 100 >=
						// 50, so the scan restarts.
						if (currentIntervalCounter.getBegin() >= newIntervalAvailable.getEnd())
						{
							iter = listIntervalCounter.listIterator();
							if (iter != null && iter.hasNext())
								currentIntervalCounter = iter.next();
						}
						
						// Advances until a counter encloses the interval or no counters remain.
						// Example: interval [120,150] with counters [0,100] and [100,200]: [0,100]
						// ends before 150, so the cursor moves to [100,200] and stops there.
						while (currentIntervalCounter.getBegin() > newIntervalAvailable.getBegin() ||
								currentIntervalCounter.getEnd() < newIntervalAvailable.getEnd()
								)
						{
							if (iter.hasNext())
								currentIntervalCounter = iter.next();
							else
								break;
						}
						
						// Only an enclosing counter is linked, so a partial overlap leaves the
						// interval without periodical intensity.
						if (currentIntervalCounter.getBegin() <= newIntervalAvailable.getBegin() &&
								currentIntervalCounter.getEnd() >= newIntervalAvailable.getEnd()
								)
						{
							currentIntervalCounter.addIntervalProfile(newIntervalAvailable);
							counterPeriodicalIntensity = new PeriodicalIntensity(currentIntervalCounter,
									maxIntensityPeriodical, newIntervalAvailable);
							newIntervalAvailable.setCounterPeriodicalIntensity(counterPeriodicalIntensity);
						}
					}
				}
			}
			// Clears the client-supplied list once every interval has been copied.
			listClientProfileInterval.clear();
		}
		else
		{
			status = ProcessStatus.ERR_PROFILE_NO_CAPACITY_CURVE;
		}
		listClientProfileInterval = null;
		return status;
	}
}
