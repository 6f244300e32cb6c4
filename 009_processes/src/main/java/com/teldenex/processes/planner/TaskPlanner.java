/*
 * Drives task allocation through a SetAllocator that the constructor builds around the given
 * allocator, pool factory and scheduler constraint. Each full, perfect or margin run clears the
 * object pool first, then configures the matching allocator with the task set and profile set and
 * starts it. Client updates for moved or adjusted tasks mark a task as moved manually, set
 * direction and propagation mode on the main allocator, which must be an AllocatorICChrono, rerun
 * allocation on that task and push the updated tasks back to the client. globalCheck rebuilds the
 * evaluations and picks CheckAllocation or NoCheckAllocation according to isCalculateIndicator.
 */
package com.teldenex.processes.planner;

import com.teldenex.processes.allocator.main.AbstractAllocator;
import com.teldenex.processes.allocator.main.AllocatorICChrono;
import com.teldenex.processes.allocator.main.SetAllocator;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.diagnostic.spy.AbstractPlannerSpy;
import com.teldenex.processes.diagnostic.spy.NoPlannerSpy;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.direction.BiDirection;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.gate.updateclient.UpdateClientMovedTask;
import com.teldenex.processes.indicator.profile.AbstractGlobalProfileIndicator;
import com.teldenex.processes.indicator.task.AbstractGlobalTaskIndicator;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.PlannerParameter;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.priority.task.AbstractPriorityTask;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 
 * Planificateur de tâches
 * 
 */
public class TaskPlanner implements ITaskPlanner 
{ 
	private SchedulerConstraint schedulerConstraint = null;

	private AbstractPlannerSpy plannerSpy = null;

	private FactoryPoolObject factoryPoolObject = null;
	
	/**
	 * Read by globalCheck; while true the full CheckAllocation is used.
	 */
	private boolean isCalculateIndicator = true;

	/**
	 * Replaced by each globalCheck call with non-null inputs and cleared by restoreValue.
	 */
	private AbstractCheckAllocation checkAllocation = null;

	private SetAllocator setAllocator = null;

	/**
	 * Passed to the main allocator only by EXECUTE; perfect and margin runs do not receive these
	 * rules.
	 */
	private List<AbstractPriorityTask> listPriorityTask = null;

	private List<AbstractPriorityProfile> listPriorityProfile = null;

	
	public TaskPlanner(AbstractAllocator allocator, 
			FactoryPoolObject factoryPoolObject,
			SchedulerConstraint sc) 
	{
		this.schedulerConstraint = sc;
	  
		this.factoryPoolObject = factoryPoolObject;

		this.setAllocator = new SetAllocator(allocator,
											 factoryPoolObject, schedulerConstraint);

		// Starts as a do-nothing spy, so getPlannerSpy returns an object until terminate or
		// setPlannerSpy(null).
		this.plannerSpy = new NoPlannerSpy();
	}	 

	/**
	 * Releases each resource and nulls its reference; after this, methods that dereference
	 * setAllocator, such as EXECUTE, cannot be called.
	 */
	public void terminate() {

		if (setAllocator != null) {
			setAllocator.terminate();
		}
		setAllocator = null;

		if (factoryPoolObject != null) {
			factoryPoolObject.terminate();
		}
		factoryPoolObject = null;

		if (plannerSpy != null) {
			plannerSpy.terminate();
		}
		plannerSpy = null;
	}
	
	public void clearPoolObject() {

		if (factoryPoolObject != null) {
			factoryPoolObject.clearAll();
		}
	}
	 
	public ProcessStatus executeUpdateAdjustTask(ISetProcessTask setTask,
												 ISchedulerProcess client) 
	{ 
		List<ITaskProcess> listChangedClientTask = null;

		List<AbstractProcessTask> listUpdatedTask = new LinkedList<AbstractProcessTask>();

		ProcessStatus finalResult = ProcessStatus.ALLOCATION_COMPLETED;

		AbstractProcessTask task = null;

		// If the client fails to list adjusted tasks, the call reports an allocation error.
		try {

			listChangedClientTask = client.getAdjustTask();

		} catch (Exception e) {
			return ProcessStatus.ERR_ALLOCATION;
		}

		// A null or empty list returns ALLOCATION_COMPLETED without touching the allocator.
		if (listChangedClientTask != null && listChangedClientTask.size() > 0) {

			AbstractAllocator allocator = null;

			allocator = setAllocator.getAllocator();

			BiDirection bidirection = null;

			// The cast requires the main allocator to be an AllocatorICChrono; any other type
			// throws ClassCastException.
			bidirection = ((AllocatorICChrono) allocator).getDirection();

			for (ITaskProcess changedClientTask : listChangedClientTask) {

				if (changedClientTask != null) {

					task = setTask.findTask(changedClientTask);

					if (task != null) {

						// Adjustments keep the allocator's own current direction instead of
						// choosing one from a date change.
						bidirection.setCurrentDirection(allocator.getDirection()
											.getDirection());

						// The reference date is the task's current lowest assignment, so the task
						// is reallocated from where it already sits.
						markTaskMoved(setTask, task, task
								.getLowestDateAssignment());

						((AllocatorICChrono) allocator)
								.setPropagationModeForced();

						// The same listUpdatedTask is passed for every task and is never cleared
						// here, so later client pushes also include tasks added earlier.
						if (allocator.executeUpdate(this, task, setTask, 
														listUpdatedTask, client)) {

							updateClientTask(client, listUpdatedTask);
						}

					} else{
						// An unknown task marks the result as an error but the loop goes on with
						// the remaining tasks.
						finalResult = ProcessStatus.ERR_ALLOCATION;	
					}
					

				} else  {
					finalResult = ProcessStatus.ERR_ALLOCATION;	
				}


			}

		}

		return finalResult;
	}

	private void updateClientTask(ISchedulerProcess client,
			List<AbstractProcessTask> listUpdatedTask) {

		UpdateClientMovedTask updateClient = null;

		updateClient = new UpdateClientMovedTask(client);

		// Tasks are sent to the client only when the allocator reports that an update is needed.
		if (setAllocator.getAllocator().isUpdateClientNeeded()) {
			updateClient.execute(listUpdatedTask);
		}

		updateClient = null;
	}

	public ProcessStatus executeUpdateMovedTask(ISetProcessTask setTask,
												ISchedulerProcess client) 
	{
		
		Map<ITaskProcess, Long> mapMovedClientTask = null;

		List<AbstractProcessTask> listUpdatedTask = new LinkedList<AbstractProcessTask>();

		ITaskProcess movedClientTask = null;

		ProcessStatus finalResult = ProcessStatus.ALLOCATION_COMPLETED;

		AbstractProcessTask task = null;

		long dateMoved = 0L;

		long lowestDateAssignment = 0L;

		// A failure while reading moved tasks makes the call report an allocation error.
		try {
			mapMovedClientTask = client.getMovedTask();

		} catch (Exception e) {
			return ProcessStatus.ERR_ALLOCATION;
		}

		if (mapMovedClientTask != null && mapMovedClientTask.size() > 0) {

			AbstractAllocator allocator = null;

			allocator = setAllocator.getAllocator();

			BiDirection bidirection = ((AllocatorICChrono) allocator)
					.getDirection();

			for (Map.Entry<ITaskProcess, Long> entry : mapMovedClientTask
					.entrySet()) {

				movedClientTask = entry.getKey();

				dateMoved = entry.getValue();

				if (movedClientTask != null) {

					task = setTask.findTask(movedClientTask);

					// A task that cannot be found, or a missing allocator, records an error and
					// the loop continues.
					if (task != null && allocator != null) {

						// Keep the moved date inside the task's allowed start window
						if (task.getEarliestStartDate() > dateMoved) {
							// Clamp example: with a window from 100 to 200, a move to 250 becomes
							// 200 and a move to 50 becomes 100.
							dateMoved = task.getEarliestStartDate();
						} else if (task.getLatestStartDate() < dateMoved) {
							dateMoved = task.getLatestStartDate();
						}

						// The task is flagged as moved even if the clamped date equals its current
						// date and no reallocation follows.
						markTaskMoved(setTask, task, dateMoved);

						lowestDateAssignment = task.getLowestDateAssignment();

						if (dateMoved != lowestDateAssignment) {

							// Direction follows the move: later than the current lowest assignment
							// is 1, earlier is -1, for example 150 to 120 gives -1.
							if (dateMoved > lowestDateAssignment) {

								bidirection
										.setCurrentDirection(1);

							} else if (dateMoved < lowestDateAssignment) {

								bidirection
										.setCurrentDirection(-1);
							}

							((AllocatorICChrono) allocator)
									.setPropagationModeConditional();

							if (allocator.executeUpdate(this, task, setTask, 
															listUpdatedTask,
															client)) {

								updateClientTask(client, listUpdatedTask);
							}

						}

					} else{
						finalResult = ProcessStatus.ERR_ALLOCATION;	
					}

					

				} else{
					finalResult = ProcessStatus.ERR_ALLOCATION;	
				}

			}

		}

		return finalResult;
	}

	/**
	 * Resets manual-move state on the whole set before flagging this task and recording its
	 * reference date.
	 */
	private void markTaskMoved(ISetProcessTask setTask, AbstractProcessTask task, long dateMoved){
		
		setTask.initializeMoveManually();
		task.setStartMoveManually(true);
		task.setStartRefDateMovedTask(dateMoved);

	}
	
	public ProcessStatus EXECUTE(PlannerParameter plannerParameter, DebugObject debugObject) {			
		 
		clearPoolObject(); 
		
		ProcessStatus finalResult = ProcessStatus.ALLOCATION_COMPLETED;
		
		SetProfileAvailable setProfileAvailable = plannerParameter.getSetProfileAvailable();
		
		// Because the second condition reduces to the type-scheme test, this fails only when there
		// is no profile set and the scheme is not INFINITE_CAPACITY; infinite capacity runs go
		// ahead with a null profile set.
		if (setProfileAvailable == null
				&& (setProfileAvailable != null || plannerParameter
						.getTypeScheme() != ITypeScheme.INFINITE_CAPACITY)) { 
			
			finalResult = ProcessStatus.ERR_ALLOCATION;
		 
		} else { 
			
			AbstractAllocator allocator = setAllocator.getAllocator();			
			
			allocator.setListPriorityRules(listPriorityTask);						  
			allocator.setSetTask(plannerParameter.getSetTask());
			allocator.setSetProfileAvailable(plannerParameter.getSetProfileAvailable());
			// The allocator's outcome is not read here, so the returned status depends only on the
			// precondition above.
			allocator.EXECUTE(this, debugObject);
			
		}
		return finalResult;
	}
	

	
	public ProcessStatus executePerfect(PlannerParameter plannerParameter, DebugObject debugObject) 
	{
		clearPoolObject();
		
		ProcessStatus finalResult = ProcessStatus.ALLOCATION_COMPLETED;
		
		SetProfileAvailable setProfileAvailable = plannerParameter.getSetProfileAvailable();
		
		// Same precondition as EXECUTE, but the perfect allocator receives no priority rules.
		if (setProfileAvailable == null
				&& (setProfileAvailable != null || plannerParameter
						.getTypeScheme() != ITypeScheme.INFINITE_CAPACITY)) {
			 
			finalResult = ProcessStatus.ERR_ALLOCATION;

		} else { 
			AbstractAllocator allocatorPerfect = setAllocator.getAllocatorPerfect();
		 
			allocatorPerfect.setSetTask(plannerParameter.getSetTask());
			allocatorPerfect.setSetProfileAvailable(plannerParameter.getSetProfileAvailable());
			allocatorPerfect.EXECUTE(this, debugObject);
			
		}
		
		return finalResult;
	}
	
  
	public void modifOrganizedSet() { 
	}

	public AbstractAllocator getAllocator() {
		return setAllocator.getAllocator();
	}

	public AbstractDirection getDirection() {
		return getAllocator().getDirection();		
	}

	public List<AbstractPriorityTask> getListPriorityTask() {
		return listPriorityTask;
	}
	
	/**
	 * Reads the rules held by the margin-forward allocator, not the listPriorityTask field.
	 */
	public List<AbstractPriorityTask> getListPriorityTaskMargin() {
		return setAllocator.getAllocatorMarginForward().getListPriorityRules();
	}

	public void setListPriorityTask(List<AbstractPriorityTask> listPriorityRules) {
		this.listPriorityTask = listPriorityRules;
	}

	public List<AbstractPriorityProfile> getListPriorityProfile() {
		return listPriorityProfile;
	}

	public void setListPriorityProfile(
			List<AbstractPriorityProfile> listPriorityProfile) {
		this.listPriorityProfile = listPriorityProfile;
	} 

	public ProcessStatus globalCheck(ISetProcessTask setTask, SetProfileAvailable setProfileAvailable) { 
		
		ProcessStatus finalResult = ProcessStatus.ALLOCATION_COMPLETED;
		
		// With either set missing, no check runs, checkAllocation keeps its previous value and the
		// result is ALLOCATION_COMPLETED.
		if (setTask != null && setProfileAvailable != null) {
 
			AbstractGlobalTaskIndicator	evaluationTask = null;
			AbstractGlobalProfileIndicator evaluationAllProfileAvailable = null;
			
			// Both evaluations are recalculated before being read, so the check sees the current
			// allocation.
			setTask.calculateEvaluationTask();

			setProfileAvailable.calculateGlobalEvaluation();

			evaluationAllProfileAvailable = setProfileAvailable
					.getEvaluationAllProfileAvailable();

			evaluationTask = setTask.getEvaluationTask(); 
			 
		 
			if(this.isCalculateIndicator) {
				// A new check object is created on every call, so getCheckAllocation reflects only
				// the latest check.
				this.checkAllocation = new CheckAllocation(evaluationTask,
						evaluationAllProfileAvailable);
			} else {
				this.checkAllocation = new NoCheckAllocation();
			}
			

			if (!checkAllocation.execute()) {
				finalResult = ProcessStatus.GLOBAL_CHECK_ERROR;
			}			 
		}
		return finalResult;
	}

	public AbstractCheckAllocation getCheckAllocation() {
		return checkAllocation;
	}
	
	public void changeAllocator(AbstractAllocator allocator) {
		this.setAllocator.setAllocator(allocator);				
	}
	
	public void restoreValue(){
		checkAllocation = null;
		if(setAllocator != null){
			setAllocator.restoreValue();
		} 
	}

	
	public void restoreValueCombinatory(){

		AbstractAllocator allocator = null;

		if(setAllocator != null){		
			
			// Unlike restoreValue, this resets only the main allocator and keeps checkAllocation.
			allocator = setAllocator.getAllocator();		
			
			allocator.restoreValueCombinatory();
		} 

	}

	public ProcessStatus executeMarginForward
	(ISetProcessTask setTask, DebugObject debugObject)
	{
		clearPoolObject();
		
		ProcessStatus finalResult = ProcessStatus.ALLOCATION_COMPLETED;

		AbstractAllocator allocator = setAllocator.getAllocatorMarginForward();

		allocator.setSetTask(setTask);
		// Margin runs pass no profile set, so they ignore capacity; executeMarginBackward does the
		// same with the backward allocator.
		allocator.setSetProfileAvailable(null);
		allocator.EXECUTE(this, debugObject);

		return finalResult;
	}


	public ProcessStatus executeMarginBackward
	(ISetProcessTask setTask, DebugObject debugObject)
	{
		clearPoolObject();
		
		ProcessStatus finalResult = ProcessStatus.ALLOCATION_COMPLETED;

		
		AbstractAllocator allocator = setAllocator.getAllocatorMarginBackward();

		allocator.setSetTask(setTask);
		allocator.setSetProfileAvailable(null);
		allocator.EXECUTE(this, debugObject);

		return finalResult;
	}

	public SetAllocator getSetAllocator() {
		return setAllocator;
	}

	/**
	 * Returns null once terminate has cleared the allocator set.
	 */
	public TimeFrame getTimeFrame(){ 
		if(setAllocator != null){
			return setAllocator.getTimeFrame();
		}
		return null;
	}
	
	public void setCalculateIndicator(boolean isCalculateIndicator) {
		this.isCalculateIndicator = isCalculateIndicator;
	}

	public FactoryPoolObject getFactoryPoolObject() {
		return factoryPoolObject;
	}

	public AbstractPlannerSpy getPlannerSpy() {
		return plannerSpy;
	}

	public void setPlannerSpy(AbstractPlannerSpy plannerSpy) {
		this.plannerSpy = plannerSpy;
	}
	
}
