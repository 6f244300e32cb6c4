/*
 * Keeps the interval assignments produced during a pass and undoes the pass on request.
 * undoAssignment first walks the profiles in InProgressData's interval map. For each, it passes
 * the negated total quantity to the capacity interval and the profile indicator, and the negated
 * done quantity to the necessary-profile record. It then builds an opposite assignment for each
 * stored interval assignment and degenerates both. setTask must be called before undoing, because
 * those opposite assignments are built for that task.
 */
package com.teldenex.processes.allocator.checkconstraint;

import com.teldenex.processes.allocator.assignment.AssignmentFC;
import com.teldenex.processes.allocator.structure.AssignmentDataProfileNecessary;
import com.teldenex.processes.allocator.updateindicator.UpdateProfileIndicator;
import com.teldenex.processes.data.Quantity;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataMirror
{
	private UpdateProfileIndicator updateProfileIndicator = null;
	private AbstractProcessTask task = null;
	private List<IntervalAssignment> listAssignment = null;
	/**
	 * A single instance is reused for every profile in undoAssignment; all four of its fields are
	 * overwritten before each addAssignment call.
	 */
	private AssignmentDataProfileNecessary assignmentDataProfileNecessary = null;

	
	public DataMirror()
	{
		listAssignment = new LinkedList<IntervalAssignment>();	
		updateProfileIndicator = new UpdateProfileIndicator();
		assignmentDataProfileNecessary = new AssignmentDataProfileNecessary();
	}

	public void terminate()
	{
		if (listAssignment != null)
		{
			listAssignment.clear();
		}
		
		listAssignment = null;
		task = null;
		updateProfileIndicator = null;
		assignmentDataProfileNecessary = null;
	}
	
	public void undoAssignment(InProgressData inProgressData, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask)
	{
		Map<String, IntervalWork> mapIntervalCapacity = null;
		Map<String, InProgressAssignment> mapInProgressAssignment = null;
		Map<String, Quantity> mapTotalQuantity = null;

		mapIntervalCapacity = inProgressData.getMapIntervalCapacity();
		mapInProgressAssignment = inProgressData.getMapInProgressAssignment();
		mapTotalQuantity = inProgressData.getMapTotalQuantity();
		
		if (mapIntervalCapacity != null)
		{
			Quantity qty = null;
			double qtyDoneTask = 0.0;
			double oppositeQty = 0.0;
			IntervalWork intervalCapacity = null;
			ProfileAvailable profileAvailable = null;
			TypeQualitySkillUsed type = null;
			ProfileNecessaryTask profileNecessary = null;
			InProgressAssignment memoryAssignment = null;
			
			// Only profiles that checkMinQuantity put in the interval map are undone. Each such
			// key must also have an entry in the assignment map and the total-quantity map.
			for (String key : mapIntervalCapacity.keySet())		
			{
				memoryAssignment = mapInProgressAssignment.get(key);
				qty =  mapTotalQuantity.get(key);
				intervalCapacity = mapIntervalCapacity.get(key);
				profileAvailable = memoryAssignment.getProfileAvailable();
				type = memoryAssignment.getType();
				profileNecessary = memoryAssignment.getProfileNecessary();				
				qtyDoneTask = memoryAssignment.getQtyDoneTask();		
				
				// Example: a recorded total of 3.0 becomes -3.0. That value goes to
				// substractQuantity and to the indicator update.
				oppositeQty = -1.0*qty.getValue();
				intervalCapacity.substractQuantity(oppositeQty);
				updateProfileIndicator.execute(type, oppositeQty,  profileAvailable, intervalCapacity);
				
				assignmentDataProfileNecessary.setFactoryPoolObject(factoryPoolObject);
				assignmentDataProfileNecessary.setIntrvlIntrsctn(intervalCapacity);
				assignmentDataProfileNecessary.setProfileAvailable(profileAvailable);
				// The necessary-profile side gets the negated done quantity, not the total: a
				// qtyDoneTask of 2.0 is added as -2.0.
				assignmentDataProfileNecessary.setQty(-1.0*qtyDoneTask);
				profileNecessary.addAssignment(assignmentDataProfileNecessary);				
			}
		}
				
		if (listAssignment != null)
		{			
			IntervalAssignment reverseAssignment = null;
			double qtyAssignment = 0.0;
			// Each stored assignment is matched by a new one with the same begin, end and
			// relationship but a negated quantity, so 5.0 becomes -5.0; both are then degenerated.
			AssignmentFC assignmentFC = new AssignmentFC(factoryPoolObject);
			
			for (IntervalAssignment intervalAssignment : listAssignment)
			{
				qtyAssignment = intervalAssignment.getQuantity()*-1.0;
				reverseAssignment = assignmentFC.execute(intervalAssignment.getBegin(), 
							intervalAssignment.getEnd(), 
							qtyAssignment, 
							null, 
							null,
							intervalAssignment.getRelationshipTaskProfile(), 
							task, 
							null, setTask, false, 0L, 0L);
													
				reverseAssignment.degenerate();				
				intervalAssignment.degenerate();				
			}
		}
	}	

	/**
	 * Only the stored assignment list is cleared; the helpers and the task stay for the next pass.
	 */
	public void emptyData()
	{
		if (listAssignment != null)
		{
			listAssignment.clear();				
		}
	}

	public void setTask(AbstractProcessTask task)
	{
		this.task = task;
	}

	/**
	 * After terminate the list is null and the assignment is silently dropped.
	 */
	public void addIntervalAssignment(IntervalAssignment interval)
	{
		if (listAssignment != null)
		{
			listAssignment.add(interval);				
		}
	}
}
