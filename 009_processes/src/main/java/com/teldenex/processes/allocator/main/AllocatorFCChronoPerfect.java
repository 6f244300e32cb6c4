/*
 * Allocates tasks at finite capacity in chronological order through a full-resource perfect
 * placer, ordered by the priority rules of the planner's perfect allocator rather than by computed
 * priority values. PLACE_ALL_TASK_IN_CALENDAR takes tasks one by one from the organized set and
 * places each allowed one in the current allocation interval. After a successful placement it
 * locks the task's perfect date and restores the values of the profiles the task was assigned.
 * Tasks that are not allowed or not placed are not put back into the set.
 */
package com.teldenex.processes.allocator.main;

import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.allocator.placeonetask.PlaceOneTaskFullResourcePerfect;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalProcess;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.planner.TaskPlanner;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.set.decisiontree.AbstractDecisionTreeComponent;
import com.teldenex.processes.set.decisiontree.AbstractOrganizedSet;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.set.task.TaskOrganizer;
import com.teldenex.processes.task.data.AssignmentDataTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public class AllocatorFCChronoPerfect extends AbstractAllocatorFiniteCapacity
{
    // CONSTRUCTEUR
	public AllocatorFCChronoPerfect( TimeFrame datePlanning, 
									 FactoryPoolObject factoryPoolObject,
									 SchedulerConstraint schedulerConstraint)
	{
		super(
			  datePlanning,
			  new PlaceOneTaskFullResourcePerfect(factoryPoolObject), 
			  factoryPoolObject,
			  schedulerConstraint);
	}
	
	@Override
	public boolean isCalculatePriority()
	{
		// Priority values are not computed for this allocator; the order comes only from the rules
		// used in createSortedTask.
		return false;
	}
	
	// restaure les valeurs des profils affectes a la tache
	private void finishScheduling(AbstractProcessTask task)
	{
		// Calls restoreValue(null) on every non-null profile in the task's assignment; a task
		// without assignment data or without a profile list is left unchanged.
		AssignmentDataTask assignmentDataTask = null;
		assignmentDataTask = task.getListProfileAssignment();
		if (assignmentDataTask != null)
		{
			List<AbstractProfile> listProfile = null;
			listProfile = assignmentDataTask.getListProfile();
			if (listProfile != null)
			{
				for (AbstractProfile profile : listProfile)
				{
					if (profile != null)
						profile.restoreValue(null);
				}
			}
		}
	}
	
	@Override
	protected boolean placeOneTaskInCalendar(AbstractProcessTask task, AbstractIntervalProcess intervalAllocation)
	{
		boolean placeInCalendar = false;
		AbstractPlaceOneTask currentPlaceOneTask = null;
		// allocate() returning true means the task was already allocated in an earlier process, so
		// it counts as placed and the placer is not run.
		if (!task.allocate())
		{
			currentPlaceOneTask = super.getPlaceOneTask(task);
			if (currentPlaceOneTask != null)
			{
				// The placer is given this allocator's task set, pool and constraints right before
				// EXECUTE, so it works on the same state as the allocator.
				currentPlaceOneTask.setSetTask(setTask);
				currentPlaceOneTask.setFactoryPoolObject(factoryPoolObject);
				currentPlaceOneTask.setSchedulerConstraint(schedulerConstraint);
				if (currentPlaceOneTask.EXECUTE(task, intervalAllocation))
					placeInCalendar = true;
			}
		}
		else
		{
			placeInCalendar = true;
		}
		return placeInCalendar;
	}
	
	// CHRONOLOGIQUE - RESSOURCES ELEMENTAIRES FINIES - DECOUPE DES INTERVALLES AUTORISEE
	@Override
	public AbstractOrganizedSet PLACE_ALL_TASK_IN_CALENDAR(AbstractOrganizedSet organizedSetTask, DebugObject debugObject)
	{
		AbstractDecisionTreeComponent racine = (AbstractDecisionTreeComponent) organizedSetTask;
		
		if (organizedSetTask != null)
		{
			AbstractProcessTask task = null;
			List<IntervalProcess> listIntrvlAlloc = periodAllocation.getListInterval();
			for (AbstractIntervalProcess intervalAllocation : listIntrvlAlloc)
			{
				if (intervalAllocation != null)
				{
					// The set is drained in the first non-null interval; a task that is refused or
					// not placed is dropped rather than kept for a later interval.
					while (racine.getSize() > 0)
					{
						/**task est l'element a placer */
						task = (AbstractProcessTask) racine.removeFirst();
						if (task != null && !task.isComplete())
						{
							if (isAllowAllocate(setTask, task))
							{
								if (placeOneTaskInCalendar(task, intervalAllocation))
								{
									updateOrganizedSetTasks(organizedSetTask, task, debugObject);
									// Only a task that was actually placed gets its perfect date
									// locked and its profiles restored.
									task.lockPerfectDate();
									
									// je m'occupe de supprimer les etapes d'ordonnancement precedentes
									finishScheduling(task);
								}
							}
						}
					}
				}
				// After the interval the set is emptied, and the loop stops as soon as the set is
				// empty.
				racine.removeAll();
				if (racine.getSize() == 0)
					break;
			}
			return racine;
		}
		else
			return racine;
	}
	
	@Override
	protected void prepareWorkStructure(SetProfileAvailable pa)
	{
		AbstractPlaceOneTask placeOneTask = null;
		// Only the currently installed placer receives the available-profile structure; nothing
		// happens when no placer is installed.
		placeOneTask =  super.getCurrentPlaceOneTask();
		if (placeOneTask != null)
			placeOneTask.prepareWorkStructure(pa);
	}
	
	@Override
	protected AbstractOrganizedSet createSortedTask(TaskPlanner planner, ISetProcessTask setTask, TaskOrganizer setOrganizer)
	{
		// Sorting uses the rule list held by the planner's perfect allocator, so this allocator
		// follows whatever rules that one carries.
		AbstractAllocator allocator = planner.getSetAllocator().getAllocatorPerfect();
		return setOrganizer.create(allocator.getListPriorityRules(), setTask);
	}
	
}
