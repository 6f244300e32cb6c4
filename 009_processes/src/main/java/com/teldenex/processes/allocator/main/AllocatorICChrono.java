/*
 * Places tasks at infinite capacity in chronological priority order and re-places tasks that were
 * moved by hand. The placement pass drains the organized set once, sending ordinary tasks to the
 * inherited placer and repetitive ones to a dedicated repetitive placer bounded by the task's
 * dynamic window. The update pass walks the task graph in topological order when the current
 * direction is forward, or in reverse order otherwise. It re-places each manually moved task, then
 * spreads the new dates to its neighbours through the selected propagation strategy. That strategy
 * is conditional by default and can be switched to forced between runs.
 */
package com.teldenex.processes.allocator.main;

import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.allocator.placeonetask.PlaceRepetitveTaskIC;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.direction.BiDirection;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.margin.AbstractPropagationChange;
import com.teldenex.processes.graph.margin.PropagationConditional;
import com.teldenex.processes.graph.margin.PropagationForced;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.planner.TaskPlanner;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.decisiontree.AbstractDecisionTreeComponent;
import com.teldenex.processes.set.decisiontree.AbstractOrganizedSet;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.set.task.TaskOrganizer;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;
import java.util.ListIterator;

public class AllocatorICChrono extends AllocatorInfiniteCapacity
{
	// PROPAGATION DES DATES LIMITES
	// 1- propagation conditionnelle (par defaut)
	// 2- propagation forcee
	private AbstractPropagationChange propagationConditional = new PropagationConditional();
	private AbstractPropagationChange propagationForced = new PropagationForced();
	/**
	 * Points at one of the two strategies above; the setters swap it, and after terminate it is
	 * null, so no update pass may run after that.
	 */
	private AbstractPropagationChange propagationChange = null;
	// POSE DES TACHES REPETITIVES A CAPACITE INFINIE
	private PlaceRepetitveTaskIC placeRepetitveTaskIC = null;
   
    // CONSTRUCTEUR
	public AllocatorICChrono( TimeFrame datePlanning,
								FactoryPoolObject factoryPoolObject,
								SchedulerConstraint schedulerConstraint)
	{
		super( 	datePlanning,
				factoryPoolObject,
				schedulerConstraint);
		propagationChange = propagationConditional; 
		// The repetitive placer is built once and reused; its limits and context are set again for
		// each repetitive task.
		placeRepetitveTaskIC = new PlaceRepetitveTaskIC(factoryPoolObject,true);
	}
 
	// TERMINATE
	@Override
	public void terminate()
	{
		super.terminate();
		propagationChange = null;
		propagationConditional = null;
		propagationForced = null;
		placeRepetitveTaskIC = null;
	}
	
	public void setPropagationModeForced()
	{
		propagationChange = propagationForced;
	}
	public void setPropagationModeConditional()
	{
		propagationChange = propagationConditional;
	}
	
	// CHRONOLOGIQUE - RESSOURCES ELEMENTAIRES INFINIES
	@Override
	public AbstractOrganizedSet PLACE_ALL_TASK_IN_CALENDAR(AbstractOrganizedSet organizedSetTask, DebugObject debugObject)
	{
		AbstractDecisionTreeComponent racine = (AbstractDecisionTreeComponent) organizedSetTask;
		
		if (organizedSetTask != null)
		{
			AbstractProcessTask task = null;
			int size = 0;
			// The size is read once before the loop, so exactly that many tasks are removed and
			// none is re-added; a task left incomplete stays out of the set.
			size = racine.getSize();
			for (int i = 0; i < size ; i++)
			{
				task = (AbstractProcessTask) racine.removeFirst();
				if (task != null)
				{
					if (!task.isComplete())
					{
						if (placeOneTaskInCalendar(task, setTask))
						{
							// Only a task completed by this placement is marked FULL and triggers
							// a margin update; a partial or failed task keeps its previous status.
							if (task.isComplete())
							{
								task.setAllocStatusTask(AllocationStatus.FULL);
								updateOrganizedSetTasks(setTask, organizedSetTask, task);
							}
						}
					}
				}
			}
			return racine;
		}
		else
			return racine;
	}
	
	private boolean placeOneTaskInCalendar(AbstractProcessTask task, ISetProcessTask setTask)
	{
		boolean result = false;
		AbstractPlaceOneTask currentPlaceOneTask = null;
		currentPlaceOneTask = super.getPlaceOneTask(task);
		if (currentPlaceOneTask != null)
		{
			if (!task.isRepetitive())
			{
				currentPlaceOneTask.setSetTask(setTask);
				currentPlaceOneTask.setFactoryPoolObject(factoryPoolObject);
				currentPlaceOneTask.setSchedulerConstraint(schedulerConstraint);
				
				if (currentPlaceOneTask.EXECUTE(task, null))
					result = true;
			}
			else // Tache repetitive
			{
				// A repetitive task is placed only between its dynamic earliest start and latest
				// end; it still needs a non-null placer from getPlaceOneTask even though that
				// placer is not used for it.
				placeRepetitveTaskIC.setStartLimit(task.getDynamicEarliestStartDate());
				placeRepetitveTaskIC.setEndLimit(task.getDynamicLatestEndDate());
				placeRepetitveTaskIC.setSetTask(setTask);
				placeRepetitveTaskIC.setFactoryPoolObject(factoryPoolObject);
				placeRepetitveTaskIC.setSchedulerConstraint(schedulerConstraint);
				result = placeRepetitveTaskIC.EXECUTE(task, null);
			}
		}
		return result;
	}
	
	
	
	@Override
	public void placeTasksInCalendarUpdate(ISetProcessTask setTask, List<AbstractProcessTask> listUpdatedTask)
	{
		// Direction 1 selects the forward update and any other value the backward one; the cast
		// requires the direction to be a BiDirection.
		if (((BiDirection)direction).getCurrentDirection() == 1)
			placeTasksInCalendarUpdateForward(setTask, listUpdatedTask);
		else
			placeTasksInCalendarUpdateBackward(setTask, listUpdatedTask);
	}
	
	private void placeTasksInCalendarUpdateForward(ISetProcessTask setTask, List<AbstractProcessTask> listUpdatedTask)
	{
		GraphListTask graphListTask = setTask.getGraphTask();
		List<Integer> listTopo = null;
		NodeTask nodeTask = null;
		AbstractProcessTask task = null;
		listTopo = graphListTask.getListTopoSort();
		// Visiting nodes in topological order means a moved task's forward propagation reaches its
		// successors before they are visited themselves.
		for (Integer index : listTopo)
		{
			nodeTask = (NodeTask)graphListTask.getNode(index);
			task = nodeTask.getTask();
			if (task != null)
			{
				if (task.isStartMoveManually())
				{
					// Only tasks whose start was moved by hand are re-placed; clearing the flag
					// afterwards keeps a later update from handling the same task again.
					placeOneTaskInCalendarUpdate(task,((BiDirection)direction).getCurrentDirection(), setTask);
					listUpdatedTask.add(task);
					
					propagationChange.forwardPropagationChange(graphListTask, task, nodeTask);
					task.setStartMoveManually(false);
				}
			}
		}
	}
	
	private void placeTasksInCalendarUpdateBackward(ISetProcessTask setTask, List<AbstractProcessTask> listUpdatedTask)
	{
		GraphListTask graphListTask = setTask.getGraphTask();
		List<Integer> listTopo = null;
		NodeTask nodeTask = null;
		AbstractProcessTask task = null;
		
		long l_LimHighDate = 0L;
		long l_Delta = 0L;
		long l_First = 0L;
		long l_Last = 0L;
		int i = 0;
		
		listTopo = graphListTask.getListTopoSort();
		// The iterator starts after the last element and moves backward, so successors are settled
		// and propagated before their predecessors.
		for (ListIterator<Integer> iterTopo = listTopo.listIterator(listTopo.size()); iterTopo.hasPrevious();)
		{
			i = iterTopo.previous();
			nodeTask = (NodeTask)graphListTask.getNode(i);
			task = nodeTask.getTask();
			if (task != null)
			{
				if (task.isStartMoveManually()||task.isEndMoveManually())
				{
					 l_LimHighDate = task.getHighestDateAssignment();
					 l_First = task.getLowestDateAssignment();
					 if (task.isStartMoveManually())// deplacement au plus tard
					 {
						 l_Last = task.getStartRefDateMovedTask();
						 // The end reference is shifted by the same amount as the start, keeping
						 // the assigned span's length: lowest date 100, highest 150 and start
						 // reference 80 give a delta of 20 and an end reference of 130, still 50
						 // after the start reference.
						 l_Delta = l_First - l_Last;
						 task.setEndRefDateMovedTask(l_LimHighDate - l_Delta);
						 task.setEndMoveManually(true);
					 }
					 
					 placeOneTaskInCalendarUpdate(task,((BiDirection)direction).getCurrentDirection(), setTask);
					 listUpdatedTask.add(task);
						 
					 propagationChange.backwardPropagationChange(graphListTask, task, nodeTask);
					 // Both flags are cleared after propagation so the next update does not
					 // re-place this task.
					 task.setStartMoveManually(false);
					 task.setEndMoveManually(false);
				}
			}
		}
	}
	
	/**
	 * Replace une tache deplacee dans le calendrier
	 * @param task l'element a allouer
	 * @param index_Dir la direction courante
	 * @param setTask l'ensemble des taches
	 * @return vrai si la mise a jour a reussi
	 */
	private boolean placeOneTaskInCalendarUpdate(AbstractProcessTask task,int index_Dir, ISetProcessTask setTask)
	{
		boolean result = false;
		AbstractPlaceOneTask currentPlaceOneTask = null;
		currentPlaceOneTask = super.getPlaceOneTask(task);
		if (currentPlaceOneTask != null)
		{
			
			currentPlaceOneTask.setSetTask(setTask);
			currentPlaceOneTask.setFactoryPoolObject(factoryPoolObject);
			currentPlaceOneTask.setSchedulerConstraint(schedulerConstraint);
			// Callers ignore this result; they add the task to the updated list whether or not
			// executeUpdate succeeds.
			if (currentPlaceOneTask.executeUpdate(task, index_Dir))
				result = true;
		}
		return result;
	}
	
	@Override
	protected AbstractOrganizedSet createSortedTask(TaskPlanner planner, ISetProcessTask setTask, TaskOrganizer setOrganizer)
	{
		// Sorting follows the planner's own priority task list.
		return setOrganizer.create(planner.getListPriorityTask(), setTask);
	}
	
}
