/*
 * Snapshot of one assignment attempt for a task, holding what is needed to reverse it: the
 * interval assignments made, the profiles touched, and in-progress data that tracks per-profile
 * quantities, capacity intervals and minimums. While a task is being assigned, callers fill it
 * through addIntervalAssignment, createInProgressAssignment and addQuantity, and ask the minimum
 * checks through the delegating methods. undoAssignment reverses quantities on profile capacities,
 * indicators and necessary-profile capacities, then books an opposite assignment for each recorded
 * interval. restoreValue prepares an instance for reuse, and setUsable(false) makes undo do
 * nothing.
 */
package com.teldenex.processes.constraint.checking.mirror;

import com.teldenex.processes.allocator.assignment.AssignmentFC;
import com.teldenex.processes.allocator.structure.AssignmentDataProfileNecessary;
import com.teldenex.processes.allocator.updateindicator.UpdateProfileIndicator;
import com.teldenex.processes.constraint.checking.inprogress.InProgressAssignment;
import com.teldenex.processes.constraint.checking.inprogress.InProgressData;
import com.teldenex.processes.data.Quantity;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataMirror
{
	// --------------------
	// ATTRIBUTES
	// --------------------
	private boolean usable = true;
	
	
	/**
	 * Applies the negated quantities to the profile indicators during undo. terminate sets it to
	 * null and only restoreValue recreates it.
	 */
	private UpdateProfileIndicator updateProfileIndicator = null;
	
	// Task the mirrored assignments belong to
	private AbstractProcessTask task = null;
	
	// List of intervals to save the allocation and be able to undo.
	private List<IntervalAssignment> listAssignment = null;
	
	
	// Updates the profiles capacities
	private AssignmentDataProfileNecessary assignmentDataProfileNecessary = null;
	
	// Map to save the profiles to afterwards remove the quantities
	private Map<String, ProfileAvailable> mapProfile = null;
	
	// In progress data allow to track the assignment quantities
	private InProgressData inProgressData = null;
	
	
	
	// --------------------
	// CONSTRUCTOR
	// --------------------
	public DataMirror()
	{
		// Allocates every container up front, while task stays null until setTask is called.
		super();
		listAssignment = new LinkedList<IntervalAssignment>();
		updateProfileIndicator = new UpdateProfileIndicator();
		assignmentDataProfileNecessary = new AssignmentDataProfileNecessary();
		mapProfile = new HashMap<String, ProfileAvailable>();
		inProgressData = new InProgressData();
	}

	// --------------------
	// METHODS
	// --------------------
	public void terminate()
	{
		// Releases the task and indicator and empties the collections without discarding them,
		// leaving usable unchanged.
		task = null;
		updateProfileIndicator = null;
		
		if (assignmentDataProfileNecessary != null)
			assignmentDataProfileNecessary.restoreValue();
		
		if (listAssignment != null)
			listAssignment.clear();
		
		if (mapProfile != null)
			mapProfile.clear();
		
		
		if (inProgressData != null)
			inProgressData.clearAllData();
			
	}
	
	public Map<String, ProfileAvailable> getMapProfile()
	{
		return mapProfile;
	}
	
	/**
	 * Works in two phases. First, each profile key in the capacity map is read with the same key
	 * from the in-progress assignment map and the total-quantity map, so all three maps must hold
	 * matching keys. Second, each recorded interval assignment is booked again with its quantity
	 * negated.
	 */
	public void undoAssignment(FactoryPoolObject factoryPoolObject, ISetProcessTask setTask)
	{

		Map<String, IntervalWork> mapIntervalCapacity = null;
		Map<String, InProgressAssignment> mapInProgressAssignment = null;
		Map<String, Quantity> mapTotalQuantity = null;
		
		if (usable == true)
		{
			mapIntervalCapacity = inProgressData.getMapProfileAvailableIntervalCapacity();
			mapInProgressAssignment = inProgressData.getMapInProgressAssignment();
			mapTotalQuantity = inProgressData.getMapGlobalProfileAvailableTotalQuantity();
			
			if (mapIntervalCapacity != null)
			{
				Quantity qty = null;
				double qtyDoneTask = 0d, oppositeQty = 0d; 
				IntervalWork intervalCapacity = null;
				ProfileAvailable profileAvailable = null;
				TypeQualitySkillUsed type = null;
				ProfileNecessaryTask profileNecessary = null;
				InProgressAssignment memoryAssignment = null;
				
				for (String key : mapIntervalCapacity.keySet())
				{
					memoryAssignment = mapInProgressAssignment.get(key);
					qty = mapTotalQuantity.get(key);
					intervalCapacity = mapIntervalCapacity.get(key);
					
					profileAvailable = memoryAssignment.getProfileAvailable();
					type = memoryAssignment.getType();
					profileNecessary = memoryAssignment.getProfileNecessary();
					qtyDoneTask = memoryAssignment.getQtyDoneTask();
					
					
					// Update Profile Available capacities per interval
					oppositeQty = -1d * qty.getValue();
					intervalCapacity.substractQuantity(oppositeQty);
					
					updateProfileIndicator.execute(type, oppositeQty, profileAvailable, intervalCapacity);
		
					// Update Profile Necessary Capacities per interval
					assignmentDataProfileNecessary.setFactoryPoolObject(factoryPoolObject);
					assignmentDataProfileNecessary.setIntrvlIntrsctn(intervalCapacity);
					assignmentDataProfileNecessary.setProfileAvailable(profileAvailable);
					// Negates the quantity done on the task, so a task that booked 3 is given an
					// assignment of -3 on the necessary profile.
					assignmentDataProfileNecessary.setQty(-1d * qtyDoneTask);
					profileNecessary.addAssignment(assignmentDataProfileNecessary);
					
				}
	
			}
			
			if (listAssignment != null)
			{
				IntervalAssignment reverseAssignment = null;
				double qtyAssignment = 0d;
				
				// Undo Assignments
				AssignmentFC assignmentFC = new AssignmentFC(factoryPoolObject);
				for (IntervalAssignment intervalAssignment : listAssignment)
				{
					// For example, an interval that booked 5 is reversed by booking -5 over the
					// same begin, end and task-profile relationship.
					qtyAssignment = intervalAssignment.getQuantity() * -1d;
					reverseAssignment = assignmentFC.execute(intervalAssignment.getBegin(), intervalAssignment.getEnd(), qtyAssignment, null, null, intervalAssignment.getRelationshipTaskProfile(), task, null, setTask, false, 0L, 0L);

					// Both the temporary reverse assignment and the recorded one are degenerated
					// once the reversal has been booked.
					reverseAssignment.degenerate();
					intervalAssignment.degenerate();
				}
	
			}
		}
	}

	
	/**
	 * Empties only the assignment list and the profile map, leaving in-progress data, task and
	 * usable untouched, unlike restoreValue.
	 */
	public void emptyData()
	{
		
		if (listAssignment != null)
			listAssignment.clear();

		if (mapProfile != null)
			mapProfile.clear();

	}
	

	/**
	 * 
	 * Reinitializes the mirror so it can be reused.
	 * 
	 */
	public void restoreValue()
	{
		
		if (listAssignment != null)
			listAssignment.clear();
		else
			listAssignment = new LinkedList<IntervalAssignment>();

		if (assignmentDataProfileNecessary != null)
			assignmentDataProfileNecessary.restoreValue();
		else
			assignmentDataProfileNecessary = new AssignmentDataProfileNecessary();
		
		if (mapProfile != null)
			mapProfile.clear();
		else
			mapProfile = new HashMap<String, ProfileAvailable>();

		if (inProgressData != null)
			inProgressData.restoreValue();
		else
			inProgressData = new InProgressData();

		// Needed because terminate sets the indicator to null, and undoAssignment calls it without
		// a null check.
		if (updateProfileIndicator == null)
			updateProfileIndicator = new UpdateProfileIndicator();

		task = null;
		usable = true;
	}

	public void setTask(AbstractProcessTask task)
	{
		this.task = task;
	}

	/**
	 * Every interval is appended, including repeats, but each profile is stored once under its
	 * unique ID, and the first instance seen for an ID is kept.
	 */
	public void addIntervalAssignment(IntervalAssignment interval, ProfileAvailable profileAvailable)
	{		
		if (listAssignment != null)
			listAssignment.add(interval);

		if (mapProfile != null)
		{
			ProfileAvailable profile = null;
			String uniqueID = profileAvailable.getUniqueID();
			
			profile = mapProfile.get(uniqueID);
			if (profile == null)
				mapProfile.put(uniqueID, profileAvailable);
		}
	}
	
	
	/**
	 * These queries delegate to the in-progress data, which holds the quantities and minimums
	 * passed through createInProgressAssignment and addQuantity.
	 */
	public boolean isProfileAvailableOK(String idProfileAvailable)
	{		
		return inProgressData.isProfileAvailableOK(idProfileAvailable);
	
	}
	
	public boolean checkMinQuantityAssignment()
	{		
		return inProgressData.checkMinQuantity();
	}
	
	public void addQuantity(String idProfile, double qty)
	{		
		inProgressData.addQuantity(idProfile, qty);
	}
	
	
	public void createInProgressAssignment(String idProfile, TypeQualitySkillUsed type, ProfileAvailable profileAvailable, double minQty, ProfileNecessaryTask profileNecessary, IntervalWork intervalCapacity, double qtyDoneTask, double qtyUsedProfile)
	{		
		inProgressData.createInProgressAssignment(idProfile, type, profileAvailable, minQty, profileNecessary, intervalCapacity, qtyDoneTask, qtyUsedProfile);
	}
	
	public boolean isProfileAvailableIntervalCapacityExist()
	{		
		return inProgressData.isProfileAvailableIntervalCapacityExist();
	}
	
	public boolean isUsable()
	{
		return usable;
	}

	public void setUsable(boolean usable)
	{
		this.usable = usable;
	}



}
