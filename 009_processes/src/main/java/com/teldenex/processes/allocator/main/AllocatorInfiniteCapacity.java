/*
 * Base for infinite-capacity allocators: it installs a simple infinite-capacity placer, runs a
 * full placement by sorting the task set and handing it to the subclass's
 * PLACE_ALL_TASK_IN_CALENDAR, and runs an update pass for manually moved tasks through
 * placeTasksInCalendarUpdate. Both passes build a temporary organized set and terminate it and its
 * organizer afterwards. The direction must be set through initializationParameters before either
 * pass, since priority values, margins and updates read it as a BiDirection.
 */
package com.teldenex.processes.allocator.main;

import com.teldenex.processes.allocator.placeonetask.PlaceOneTaskInfCapacitySimple;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.direction.BiDirection;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.planner.TaskPlanner;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.decisiontree.AbstractOrganizedSet;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.set.task.TaskOrganizer;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public abstract class AllocatorInfiniteCapacity extends AbstractAllocator
{
    // VARIABLE DE DIAGNOSTIC
	private static final DebugObject debugObject = new DebugObject();
    
    // CONSTRUCTEUR
	public AllocatorInfiniteCapacity(
			TimeFrame datePlanning,
			FactoryPoolObject factoryPoolObject,
			SchedulerConstraint schedulerConstraint)
	{
		super(
			new PlaceOneTaskInfCapacitySimple(factoryPoolObject),
			factoryPoolObject,
			schedulerConstraint);
		
		projectFrame = datePlanning;
	}
 
	// TERMINATE
	@Override
	public void terminate()
	{
	   if (direction != null)
		direction.terminate();
	   direction = null;
	}
    
	// METHODES D'ALLOCATION
	protected abstract AbstractOrganizedSet createSortedTask(TaskPlanner planner, ISetProcessTask setTask, TaskOrganizer setOrganizer);
	
	protected boolean placeOneTaskInCalendar(AbstractProcessTask task, AbstractIntervalProcess intervalAllocation)
	{
		// Default placement accepts every task without placing anything; subclasses supply their
		// own placement.
		return true;
	}

	public abstract void placeTasksInCalendarUpdate(ISetProcessTask setTask,List<AbstractProcessTask> listUpdatedTask);
	
	@Override
	public void EXECUTE(TaskPlanner planner, DebugObject debugObject)
	{
		// Priority values are refreshed for the current direction before the set is sorted.
		setTask.updatePriorityValue(direction);
		TaskOrganizer setOrganizer = new TaskOrganizer();
		AbstractOrganizedSet organizedSet = createSortedTask(planner, setTask, setOrganizer);
		PLACE_ALL_TASK_IN_CALENDAR( organizedSet, debugObject);
		
		// The placement result is not kept; the organized set is terminated here whether or not
		// tasks remain in it.
		if (organizedSet != null)
			organizedSet.terminate();
		organizedSet = null;
		setOrganizer.terminate();
		setOrganizer = null;
	}
	
	 @Override
	 public boolean executeUpdate(TaskPlanner planner, AbstractProcessTask task, ISetProcessTask setTask,
			      List<AbstractProcessTask> listUpdatedTask, ISchedulerProcess clientScheduler)
	 {
		 // Dynamic durations are reset from the task graph before any moved task is re-placed;
		 // without a direction this step is skipped.
		 if (direction != null)
			 direction.initializeDynamicDuration(setTask.getGraphTask());
		 
		 TaskOrganizer setOrganizer = new TaskOrganizer();
		 AbstractOrganizedSet organizedSet = setOrganizer.create(planner.getListPriorityTask(), setTask);
		 placeTasksInCalendarUpdate(setTask, listUpdatedTask);
		 // DIAGNOSTIC
		 debugObject.setPrintingResult(clientScheduler.isPrintingResult());
		 debugObject.printAllocIntervalMoveTask(setTask);
		 if (organizedSet != null)
			organizedSet.terminate();
		 organizedSet = null;
		 setOrganizer.terminate();
		 setOrganizer = null;
		 
		 // Always reports success, whatever the update pass did.
		 return true;
	 }
	
   // ACCESSEURS
	public void initializationParameters(BiDirection d)
	{
		setDirection(d)	;
	}
	
	private void setDirection(BiDirection direction)
	{
		this.direction = direction;
	}
	
	@Override
	public BiDirection getDirection()
	{
		// Throws ClassCastException if the inherited direction field holds something other than a
		// BiDirection.
		return (BiDirection)direction;
	}
	
	
	@Override
   public boolean isUpdateClientNeeded()
   {
   	return true;
   }
	   
	public void updateOrganizedSetTasks(ISetProcessTask setTask, AbstractOrganizedSet organizedSet, AbstractProcessTask placedTask)
	{
		//TODO : voir si c'est necessaire
		setTask.updateDynamicMarginAfterAllocation(getDirection().getDirection(), factoryPoolObject);// dans le cas ou le placeTask a supprime et ajoute des taches dans le setOrganized on doit remettre d'equerre les marges;
	}
	
	protected boolean isAllowAllocate(ISetProcessTask setTask, AbstractProcessTask task)
	{
		return true;
	}
	
	/**la structure devient inutile si utilisation du parallelisme des taches sur des ressources */
	protected void prepareWorkStructure(SetProfileAvailable pa)
	{
	}
	
	@Override
	public void restoreValue()
	{
		// Puts back a new simple infinite-capacity placer, replacing any placer installed since
		// construction.
		super.setPlaceOneTask(new PlaceOneTaskInfCapacitySimple(factoryPoolObject));
	}
}
