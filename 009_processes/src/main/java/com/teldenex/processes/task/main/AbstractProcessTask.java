/*
 * Scheduling state for one client task: it wraps the client ITask, holds calendar and assignment
 * data in a CalendarDataTask, and reads graph dates from a NodeTask that is attached after
 * construction. Most getters pass through to calendarData or nodeTask; several return 0, or
 * Long.MAX_VALUE for goal dates, when the holder is null. Marking the task complete pushes the
 * assignment's lowest and highest dates into the node and notifies the owning project.
 * restoreValue and restoreValueForMargin reset run state so the task can be scheduled again, while
 * terminate drops references. Subclasses supply the allocation, quantity and repetition rules
 * through the abstract methods.
 */
package com.teldenex.processes.task.main;

import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.cashflow.Cost;
import com.teldenex.processes.cashflow.Revenue;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.diagnostic.spy.AbstractSpyTask;
import com.teldenex.processes.diagnostic.spy.NoSpyTask;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.facade.task.ICoefficientTask;
import com.teldenex.processes.facade.task.ILinkGroup;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeRepetitionLimit;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.goal.TaskGoal;
import com.teldenex.processes.graph.margin.DataMargin;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.grouplink.GroupLinkData;
import com.teldenex.processes.hashing.task.AbstractTaskHashingFunction;
import com.teldenex.processes.hashing.task.MarginHashing;
import com.teldenex.processes.interval.AbstractInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.project.AbstractProcessProject;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.decisiontree.DynamicSortedSetTasks;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.set.task.SetTask;
import com.teldenex.processes.stability.StabilityData;
import com.teldenex.processes.task.data.AbstractCalendarData;
import com.teldenex.processes.task.data.AssignmentDataTask;
import com.teldenex.processes.task.data.CalendarDataTask;
import com.teldenex.processes.task.data.ClientData;
import com.teldenex.processes.task.data.MinDurationData;
import com.teldenex.processes.task.data.PriorityGoalData;
import com.teldenex.processes.task.data.TaskDelay;
import com.teldenex.processes.task.date.DateTask;
import com.teldenex.processes.task.duration.AbstractCalculateDynamicDuration;
import com.teldenex.processes.task.duration.CalculateDynamicDurationNull;
import com.teldenex.processes.task.duration.CalculateDynamicTaskDuration;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The constructor fills calendarData, hashing, delay, duration strategy, coefficient, priority
 * data, spy and stability data, but nodeTask, setTasksList, project, goal and sortedSetTasks stay
 * null until their setters run, so methods that use them directly need those setters called first.
 */
public abstract class AbstractProcessTask {

	private Cost cost = null;
	
	private Revenue revenue = null;
	/**
	 * Both statuses start at NONE and restoreValue sets them back to NONE; restoreValueForMargin
	 * leaves them as they are.
	 */
	private AllocationStatus allocStatusTask = AllocationStatus.NONE;
	private AllocationStatus allocStatusProject = AllocationStatus.NONE;

	private TaskDelay delay = null;

	/**
	 * Starts as a CalculateDynamicDurationNull; setEnableCalculateDuration is the only place in
	 * this class that replaces it.
	 */
	private AbstractCalculateDynamicDuration calculateDuration = null; 

	/**
	 * Replaced by a fresh MarginHashing on each restore, after which initializeHashFunction must
	 * run again before the hashing is used.
	 */
	private AbstractTaskHashingFunction marginHashing = null;


	private ClientData client = null;

	private DynamicSortedSetTasks sortedSetTasks = null;


	protected NodeTask nodeTask = null;

	protected AbstractCalendarData calendarData = null;

	protected SetTask setTasksList = null;

	private AbstractProcessProject project = null; 

	protected TaskGoal goal = null;
	protected PriorityGoalData priorityGoalData = null;

	//Only for coefficient case
	private TaskCoefficient taskCoefficient = null;

	private AbstractSpyTask spy = null;

	private GroupLinkData groupLinkData = null;

	/**
	 * Defaults to 1 and is changed only through its setter.
	 */
	private double absoluteMinQuantityToAllocate = 1;

	private long userPriority = 0;
	private long topologicalValue = 0;
	private long calculatedPriority = 0;

	/**
	 * Kept as an int holding 0 or 1 by setFreeLinkConstraint; isFreeLinkConstraint treats any
	 * value other than 1 as false.
	 */
	protected int freeLinkConstraint = 0;


	/**
	 * Starts equal to the node index passed to the constructor but is independent of
	 * indiceNodeInGraph afterwards.
	 */
	private long internalID = 0;

	/**
	 * Each manual-move flag is paired with a reference date; setting either reference date also
	 * resets the node's dynamic start window.
	 */
	private boolean startMoveManually = false;
	private long startRefDateMovedTask = 0;
	private boolean endMoveManually = false;
	private long endRefDateMovedTask = 0;

	/**
	 * Also drives registration with setTasksList, see setToUpdateInOrganizedSet.
	 */
	private boolean toUpdateInOrganizedSet = false;

	/**
	 * The -1 default is overwritten by the constructor with the given node index.
	 */
	private int indiceNodeInGraph = -1;

	private long inProgress = 0;

	private TypeTask typeTask = null;

	/** Stabilité sur le placement. */
	private StabilityData stabilityData = null;

	/**
	 * Allocation, quantity checks and repetition completion are left to subclasses; isRepetitive
	 * and getTypeRepetitionLimit here read repetition data from calendarData instead.
	 */
	public abstract boolean isRepetitionCompleted();
	public abstract void setRepetitionData (AbstractRepetitionData data);
	public abstract void setNeededManageCollision(boolean need);
	public abstract boolean isNeededManageCollision ();
	public abstract boolean isUseConstraintMinQuantity();
	public abstract boolean isIndividualPlaceOneTaskExist(FactoryPoolObject factoryPool);
	public abstract boolean allocate();
	public abstract boolean isProfileNecessaryCompleted(ProfileNecessaryTask profile);
	public abstract double getNecessaryQuantity(ProfileNecessaryTask profile, SimpleInterval interval, TaskCoefficient taskCoef);
	public abstract double getQuantityRemaining(ProfileNecessaryTask profile);
	public abstract void  checkDropQuantity();
	public abstract boolean isDegenerateIntervalEnable();



	/**
	 * The same indNode becomes both the graph index and the internal ID.
	 */
	public AbstractProcessTask(ITask clientTask, int indNode)
	{
		client = new ClientData();
		client.setTask(clientTask);
		this.indiceNodeInGraph = indNode;

		// CalendarDataTask receives this task, so calendarData holds a reference back to its
		// owner.
		calendarData = new CalendarDataTask(this);
		internalID = indNode;
		marginHashing = new MarginHashing();
		delay = new TaskDelay();
		calculateDuration = new CalculateDynamicDurationNull();
		// Created with no client coefficient; getCoefficient later points this single instance at
		// the client's coefficient for a given index.
		taskCoefficient = new TaskCoefficient(null);

		priorityGoalData =  new PriorityGoalData();

		// A NoSpyTask is installed so spy is never null between construction and terminate;
		// restoreValue replaces whatever spy is present with a new NoSpyTask.
		spy = new NoSpyTask(null);

		stabilityData = new StabilityData();
	}

	/**
	 * Releases every reference and calls terminate on calendarData, cost, spy and groupLinkData
	 * when they exist; afterwards the task must not be used, since methods such as getName and
	 * isComplete dereference client or calendarData without a check.
	 */
	public void terminate()
	{
		client = null;
		setTasksList = null;
		sortedSetTasks = null;
		nodeTask = null;

		if (calendarData != null) {
			calendarData.terminate();
		}
		calendarData = null;

		goal = null;

		priorityGoalData = null;
		
		
		project = null;
		setTasksList = null;

		nodeTask = null;

		marginHashing = null;	

		calculateDuration = null;



		if (cost != null)
			cost.terminate();

		cost = null;
		revenue = null;
		delay = null;

		taskCoefficient = null;

		if (spy != null)
			spy.terminate();
		spy = null;
		
		if (groupLinkData != null)
			groupLinkData.terminate();
		groupLinkData = null;


	}

	/**
	 * Needs nodeTask; the hashing window runs from the node's earliest start date to its latest
	 * end date.
	 */
	public void initializeHashFunction()
	{
		marginHashing.initialize(nodeTask.getEarliestStartDate(),nodeTask.getLatestEndDate());
	}

	//******************************Getters and setters************************//

	public String getName()
	{
		// Returns an empty string when no client task is attached.
		String result = "";
		if (client.getTask() != null)
		{
			result = client.getTaskName();
		}
		return result;
	}

	public String getUniqueID()
	{
		String result = "";

		if (client.getTask() != null)
		{
			result = client.getUniqueID();
		}

		return result;
	}

	//Get total load for our task
	public double getTotalLoad()
	{
		// 0 when calendarData is null, which after construction only happens once terminate has
		// run.
		double result = 0;
		if (calendarData != null)
		{
			result = calendarData.getTotalLoad();
		}
		return result;
	}

	public double getMaxIntensity()
	{
		double result = 0;
		if (calendarData != null)
		{
			result = calendarData.getMaxIntensity();
		}
		return result;
	}
	
	public double getDynamicProcessingTime()
	{
		double result = 0;
		if (calendarData != null)
		{
			result = calendarData.getDynamicProcessingTime();
		}
		return result;
	}

	public void setIndiceNodeInGraph(int indiceNodeInGraph) {
		this.indiceNodeInGraph = indiceNodeInGraph;
	}

	public int getIndiceNodeInGraph()
	{
		return indiceNodeInGraph;
	}

	public ITask getClientTask() {
		return client.getTask();
	}

	/**
	 * Uses the node's duration when a node is attached; without a node it takes the assignment
	 * duration, but only once the calendar data is complete, otherwise 0. For example, with no
	 * node and calendar data not complete, the result is 0 even if an assignment exists.
	 */
	public long getDuration()
	{
		long duration = 0;
		if (nodeTask != null)
		{
			duration = nodeTask.getDuration();
		}
		else if (calendarData.isComplete()) 
		{
			duration = calendarData.getAssignmentDuration();
		}
		else
		{
			duration = 0;
		}
		return duration;
	}

	public long getAssignmentDuration()
	{
		long duration = 0;

		// Unlike getDuration this ignores the node and completion state and always reads the
		// assignment duration from calendarData.
		duration = calendarData.getAssignmentDuration();

		return duration;
	}

	//Get the lowest calculated duration
	public long getMinDuration()
	{
		long result = 0;
		if (calendarData != null)
		{
			result = calendarData.getMinDuration();
		}
		return result;
	}

	public MinDurationData getMinDurationData()
	{
		MinDurationData result = null;
		if (calendarData != null)
		{
			result = calendarData.getMinDurationData();
		}
		return result;
	}

	public boolean isPlacedInCalendar(){
		return calendarData.isPlacedInCalendar();
	}

	public boolean isToUpdateInOrganizedSet() {
		return toUpdateInOrganizedSet;
	}

	public void setToUpdateInOrganizedSet(boolean toUpdateInOrganizedSet) {
		this.toUpdateInOrganizedSet = toUpdateInOrganizedSet;
		// The flag is always stored; the task is queued in setTasksList only when the flag is
		// true, the task is not complete and a set is attached. Clearing the flag sends nothing to
		// the set.
		if (!isComplete()){
			if (this.toUpdateInOrganizedSet)
			{
				if (setTasksList != null){
					setTasksList.addTaskToUpdateInOrganizedSet(this);
				}
			}
		}	
	}

	public DynamicSortedSetTasks getSortedSetTasks() {
		return sortedSetTasks;
	}

	public void setSortedSetTasks(DynamicSortedSetTasks sortedSetTasks) {
		this.sortedSetTasks = sortedSetTasks;
	}

	public NodeTask getNodeTask() {
		return nodeTask;
	}

	public void setNodeTask(NodeTask nodeTask) {
		this.nodeTask = nodeTask;
	}

	public boolean isComplete()
	{
		return calendarData.isComplete();
	}

	public boolean isCompletedByInfiniteCapacity() {
		return calendarData.isCompletedByInfiniteCapacity();
	}

	public SetProfileNecessary getSetProfileNecessary() {
		return calendarData.getListProfileNecessary();
	}

	public void setSetProfileNecessary(SetProfileNecessary setProfileNecessary) {
		calendarData.setListProfileNecessary(setProfileNecessary);
	}

	/**
	 * The date getters below return 0 when no node is attached, so 0 cannot be told apart from a
	 * real zero date.
	 */
	public long getDynamicEarliestStartDate()
	{
		long result = 0;
		if (nodeTask != null)
		{
			result = nodeTask.getDynamicEarliestStartDate();
		}
		return result;
	}

	public long getDynamicLatestEndDate()
	{
		long result = 0 ;
		if (nodeTask != null)
		{
			result = nodeTask.getDynamicLatestEndDate();
		}
		return result;
	}

	public long getEarliestStartDate()
	{
		long result = 0;
		if (nodeTask != null)
		{
			result = nodeTask.getEarliestStartDate();
		}
		return result;
	}

	public long getEarliestEndDate()
	{
		long result = 0;
		if (nodeTask != null)
		{
			result = nodeTask.getEarliestEndDate();
		}
		return result;
	}

	public long getLatestStartDate()
	{
		long result = 0;
		if (nodeTask != null)
		{
			result = nodeTask.getLatestStartDate();
		}
		return result;
	}

	public long getLatestEndDate()
	{
		long result = 0;
		if (nodeTask != null)
		{
			result = nodeTask.getLatestEndDate();
		}
		return result;
	}

	public long getConstraintEndDate()
	{
		long result = 0;
		if (nodeTask != null)
		{
			result = nodeTask.getConstraintEndDate();
		}
		return result;
	}

	public void setPlacedInCalendar(boolean placedInCalendar) {
		calendarData.setPlacedInCalendar(placedInCalendar);
	}

	/**
	 * The calendar flag is stored before the dates and project are updated, so isComplete already
	 * returns true during those calls; setting false only clears the flag and leaves node dates
	 * and project untouched.
	 */
	public void setComplete(boolean complete) {
		calendarData.setComplete(complete);
		if (complete)
		{
			setAllocatedDates();
			updateProjectData();
		}
	}

	private  void updateProjectData()
	{
		if (project != null)
		{
			project.updateCompleteState(this);
		}
	}

	/**
	 * Unlike setComplete, this notifies the project but does not push assignment dates into the
	 * node.
	 */
	public void setCompletedByInfiniteCapacity(boolean complete) {
		calendarData.setCompletedByInfiniteCapacity(complete);
		if (complete)
		{
			updateProjectData();
		}
	}

	public void deleteAssignment()
	{
		calendarData.deleteAssignment();
	}

	public void deleteAssignmentSoft()
	{
		calendarData.deleteAssignmentSoft();
	}

	/**
	 * Copies the lowest and highest assignment dates into the node; nothing happens when no node
	 * is attached.
	 */
	private void setAllocatedDates()
	{
		if (nodeTask != null)
		{
			//Update earlier and latest date in our tree node task
			nodeTask.setAllocatedDates(calendarData.getLowestDateAssignment(),calendarData.getHighestDateAssignment());
		}
	}

	public AssignmentDataTask getListProfileAssignment() {
		return calendarData.getListProfileAssignment();
	}

	public SetIntervalClient getScheduleTaskASC() {
		return calendarData.getScheduleTaskASC();
	}

	/**
	 * Same value as getDynamicEarliestStartDate; getLatestAllocableDate likewise returns the
	 * node's dynamic latest end date.
	 */
	public long getEarliestAllocableStartDate()
	{
		long result = 0;
		if (nodeTask != null)
		{
			result = nodeTask.getDynamicEarliestStartDate();
		}
		return result;
	}

	public long getEarliestAllocableEndDate()
	{
		long result = 0;
		if (nodeTask != null)
		{
			result = nodeTask.getDynamicEarliestEndDate();
		}
		return result;
	}

	public long getLatestAllocableDate()
	{
		long result = 0;
		if (nodeTask != null)
		{
			result = nodeTask.getDynamicLatestEndDate();
		}
		return result;
	}

	public SetIntervalClient getListIntervalAllocationPeriod() {
		return calendarData.getListIntervalAllocationPeriod();
	}

	public long getHighestDateAssignment()
	{
		return calendarData.getHighestDateAssignment();
	}

	public long getLowestDateAssignment()
	{
		return calendarData.getLowestDateAssignment();
	}

	public void setSetTasksList(SetTask setTasksList) {
		this.setTasksList = setTasksList;
	}

	public int getProfileNecessaryCount ()
	{
		return calendarData.getProfileNecessaryCount();
	}

	//Add load to our task
	public void addLoad(double load) {
		if (calendarData != null)
		{
			calendarData.addLoad(load);
		}
	}
	
	public void addMaxIntensity(double qty) {
		if (calendarData != null)
		{
			calendarData.updateMaxIntensity(qty);
		}
	}


	public long getProcessingTime() {
		return calendarData.getProcessingTime();
	}

	//Set processing time
	public void setProcessingTime(long pt) {
		// Passes the current total load along, so loads added through addLoad must be in place
		// before the processing time is set.
		calendarData.setProcessingTime(pt, getTotalLoad());
	}

	public boolean isStartMoveManually() {
		return startMoveManually;
	}
	public void setStartMoveManually(boolean moveManually) {
		startMoveManually = moveManually;
	}

	public long getStartRefDateMovedTask() {
		return startRefDateMovedTask;
	}
	/**
	 * Besides storing the date, resets the node's dynamic earliest and latest start dates to its
	 * static ones; nodeTask must be attached.
	 */
	public void setStartRefDateMovedTask(long refDateMovedTask) {
		startRefDateMovedTask = refDateMovedTask;
		nodeTask.setDynamicEarliestStartDate(nodeTask.getEarliestStartDate());
		nodeTask.setDynamicLatestStartDate(nodeTask.getLatestStartDate());
	}

	public boolean isEndMoveManually() {
		return endMoveManually;
	}
	public void setEndMoveManually(boolean endMoveManually) {
		this.endMoveManually = endMoveManually;
	}

	public long getEndRefDateMovedTask() {
		return endRefDateMovedTask;
	}
	/**
	 * Resets the node's dynamic start dates, not its end dates, in the same way as
	 * setStartRefDateMovedTask.
	 */
	public void setEndRefDateMovedTask(long endRefDateMovedTask) {
		this.endRefDateMovedTask = endRefDateMovedTask;
		nodeTask.setDynamicEarliestStartDate(nodeTask.getEarliestStartDate());
		nodeTask.setDynamicLatestStartDate(nodeTask.getLatestStartDate());
	}

	public double getCurrentProgressRate() {
		return calendarData.getCurrentProgressRate();
	}

	public long getInternalID() {
		return internalID;
	}

	public void setInternalID(long internalID) {
		this.internalID = internalID;
	}

	public long getEarliestStartDateAllocation() {
		return calendarData.getEarliestStartDateAllocation();
	}

	public long getEarliestEndDateAllocation() {
		return calendarData.getEarliestEndDateAllocation();
	}

	public long getLastestEndDateAllocation() {
		return calendarData.getLastestEndDateAllocation();
	}

	public long getLastestStartDateAllocation() {
		return calendarData.getLastestStartDateAllocation();
	}

	/**
	 * Only the earliest start and latest end of the allocation window are written; the earliest
	 * end and latest start keep their values.
	 */
	public void updateFirstLastDateAllocation(long begin, long end) {
		calendarData.setEarliestStartDateAllocation(begin);
		calendarData.setLastestEndDateAllocation(end);
	}

	public int getFreeLinkConstraint() {
		return freeLinkConstraint;
	}

	public boolean isFreeLinkConstraint()
	{
		if (freeLinkConstraint == 1)
		{
			return true;
		}
		return false;
	}

	public void setFreeLinkConstraint(boolean freeLinkConstraint) {
		if (freeLinkConstraint)
		{
			this.freeLinkConstraint = 1;
		}
		else
		{
			this.freeLinkConstraint = 0;
		}
	}

	public long getCalculatedPriority() {
		return calculatedPriority;
	}
	

	public void setCalculatedPriority(long calculatedPriority) {
		this.calculatedPriority = calculatedPriority;
	}

	public IProject getClientProject()
	{
		return client.getProject();
	}

	public List<ILinkGroup> getClientListGroupLink()
	{
		return client.getListGroupLink();
	}

	public void setClientListGroupLink(List<ILinkGroup> list)
	{
		client.setListGroupLink(list);
	}


	public void setClientProject(IProject clientProject)
	{
		client.setProject(clientProject);
	}

	public AbstractProcessProject getProject()
	{
		return project;
	}

	public void setProject(AbstractProcessProject project)
	{
		this.project = project;
	}
	public long getUserPriority()
	{
		return userPriority;
	}


	public void setUserPriority(long userPriority)
	{
		this.userPriority = userPriority;
	}

	public  AbstractTaskHashingFunction getMarginHashing()
	{
		return marginHashing;
	}

	public SetProfileNecessary getListProfileNecessary()
	{
		return calendarData.getListProfileNecessary();
	}

	public void lockPerfectDate()
	{
		calendarData.lockPerfectDate();
	}



	/**
	 * Runs whichever duration strategy is currently installed, even when the task is already
	 * complete.
	 */
	public void calculateDuration(DateTask refDate, int direction, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask)
	{
		calculateDuration.execute(this,direction,refDate, factoryPoolObject, setTask);
	}

	/**
	 * Skipped for complete tasks, so a finished assignment's duration is not recomputed.
	 */
	public void calculateDurationDynamic(DateTask refDate, int direction, FactoryPoolObject factoryPoolObject)
	{	
		if (!isComplete())
		{ 	
			calculateDuration.executeDynamic(this, direction, refDate, factoryPoolObject);
		}
	}

	/**
	 * Repetitive tasks, meaning more than one repetition, always get an enabled
	 * CalculateDynamicTaskDuration whatever the argument. Otherwise the dynamic calculator is
	 * installed only when the argument is true and calendarData reports an existing schedule. For
	 * example, true with no schedule installs CalculateDynamicDurationNull.
	 */
	public void setEnableCalculateDuration(boolean enableCalculateDuration)
	{
		if (isRepetitive())
		{
			calculateDuration = new CalculateDynamicTaskDuration(true);
		}
		else  if (enableCalculateDuration == true)
		{
			if (calendarData.isScheduleExist())
			{
				calculateDuration = new CalculateDynamicTaskDuration(enableCalculateDuration);
			}
			else
			{
				calculateDuration = new CalculateDynamicDurationNull();
			}
		}
		else 
		{
			calculateDuration = new CalculateDynamicDurationNull();
		}

	}

	/**
	 * Restores the installed strategy but does not change which strategy is installed.
	 */
	public void restoreCalculateDuration ()
	{
		if (calculateDuration != null)
			calculateDuration.restore();
	}


	/**
	 * Returns null for every direction in this class.
	 */
	public AbstractPlaceOneTask getPlaceOneTask(AbstractDirection direction) {	
		return null;
	}

	public long getDelay() {
		return delay.getValue();
	}


	/**
	 * Full reset before another scheduling pass: statuses, flags, hashing and delay are renewed,
	 * the assignment is deleted before calendarData is restored, then the node, the necessary
	 * profiles, goal, priority data and group links are restored. nodeTask must be attached.
	 */
	public void restoreValue(List<AbstractPriorityProfile> listPriorityProfile)
	{
		allocStatusTask = AllocationStatus.NONE;
		allocStatusProject= AllocationStatus.NONE;

		toUpdateInOrganizedSet = false;
		freeLinkConstraint = 0;

		// The new hashing instance has not had initialize called; initializeHashFunction does
		// that.
		marginHashing = new MarginHashing();
		delay = new TaskDelay();

		deleteAssignment();
		calendarData.restoreValue();


		nodeTask.restoreValue();

		// Repeats the resets above through the setters; with false, setToUpdateInOrganizedSet only
		// stores the flag and queues nothing.
		setFreeLinkConstraint(false);
		setToUpdateInOrganizedSet(false);


		SetProfileNecessary listProfileNecessary = getListProfileNecessary();

		if (listProfileNecessary != null)
			listProfileNecessary.restoreValue(listPriorityProfile);

		if (goal != null)
			goal.restoreValue();

		if (priorityGoalData != null)
			priorityGoalData.restoreValue();

		// A spy installed through setSpy is terminated and dropped here, so it must be set again
		// after each restore if needed.
		if (spy != null)
			spy.terminate();


		spy = new NoSpyTask(null);


		if (groupLinkData != null)
			groupLinkData.restoreValue();

	}

	/**
	 * Restores only the necessary-profile list; assignment, node and flags are left as they are.
	 */
	public void restoreValueLink(List<AbstractPriorityProfile> listPriorityProfile)
	{
		SetProfileNecessary listProfileNecessary = getListProfileNecessary();
		if (listProfileNecessary != null)
			listProfileNecessary.restoreValue(listPriorityProfile);
	}

	/**
	 * A lighter reset than restoreValue: allocation statuses, node data, goals, priority data and
	 * spy are kept, while hashing, delay, assignment, calendar data and group links are reset.
	 */
	public void restoreValueForMargin()
	{
		toUpdateInOrganizedSet = false;
		freeLinkConstraint = 0;

		marginHashing = new MarginHashing();
		delay = new TaskDelay();

		deleteAssignment();
		calendarData.restoreValue();

		setFreeLinkConstraint(false);
		setToUpdateInOrganizedSet(false);

		if (groupLinkData != null)
			groupLinkData.restoreValue();

	}

	public void prepareSchedule(LinkedList<IInterval> listIntervalClient)
	{
		if (calendarData != null)
		{
			calendarData.prepareSchedule(listIntervalClient);	
		}	
	}

	public TaskGoal getGoal() {
		return goal;
	}

	/**
	 * The goal is marked not extended only when the task is complete without infinite capacity; a
	 * task completed by infinite capacity or not yet complete gets extended goals. The goal is
	 * then recomputed over the allocation window from earliest start to latest end.
	 */
	public void updateGoals()
	{
		if (goal != null)
		{
			if (isComplete() && !isCompletedByInfiniteCapacity())
			{
				goal.setExtended(false);
			}
			else
			{
				goal.setExtended(true);
			}
			goal.calculateGoal(calendarData.getEarliestStartDateAllocation(), calendarData.getLastestEndDateAllocation());
		}
	}

	public void setGoal(TaskGoal goal) {
		this.goal = goal;
	}

	/**
	 * One TaskCoefficient is shared across calls: each call repoints it at the client coefficient
	 * at index, so a reference returned earlier changes too. setTasksList must be attached, and an
	 * index outside the client list makes ArrayList.get throw IndexOutOfBoundsException. When the
	 * client list is null the coefficient is returned unchanged.
	 */
	public TaskCoefficient getCoefficient(int index) {

		//NEEDED because we use Task Coefficient as a member of task class

		ArrayList<ICoefficientTask> clientListTaskCoefficient = null;
		clientListTaskCoefficient = setTasksList.getClientListTaskCoefficient();

		if (clientListTaskCoefficient != null)
		{
			taskCoefficient.setClientCoefficientTask(clientListTaskCoefficient.get(index));
		}
		return taskCoefficient;
	}


	public void setDataFromValidation(long start, long end) {
		return;
	}

	public DataMargin createDataMargin()
	{
		return new DataMargin();
	}


	public long getDirectSuccessorTotal() {
		if (nodeTask != null)
			return nodeTask.getDirectSuccessorTotal();
		return 0;		
	}

	public long getDirectPredecessorTotal() {
		if (nodeTask != null)
			return nodeTask.getDirectPredecessorTotal();
		return 0;		
	}


	public long getPerfectEndAssignment() {
		return calendarData.getPerfectEndAssignment();
	}


	public long getPerfectStartAssignment() {
		return calendarData.getPerfectStartAssignment();
	}


	public long getInProgress() {
		return inProgress;
	}


	public void setInProgress(long inProgress) {
		this.inProgress = inProgress;
	}

	public AllocationStatus getStatusTask()
	{
		AllocationStatus result = AllocationStatus.NONE;


		// OUT_OF_MARGIN and OUT_OF_PLANNING are both reported as NOSTART_NO_RESOURCE;
		// getAllocStatusTask returns the stored status without this mapping.
		if (allocStatusTask == AllocationStatus.OUT_OF_MARGIN || allocStatusTask == AllocationStatus.OUT_OF_PLANNING)
		{
			result = AllocationStatus.NOSTART_NO_RESOURCE;
		}
		else
		{
			result = allocStatusTask;
		}
		return result;
	}

	public AllocationStatus getStatusProject()
	{
		return allocStatusProject;
	}


	public AllocationStatus getAllocStatusTask() {
		return allocStatusTask;
	}


	public void setAllocStatusTask(AllocationStatus allocStatus) {
		this.allocStatusTask = allocStatus;
	}

	public void setProjectAllocStatus(AllocationStatus allocStatus) {
		this.allocStatusProject = allocStatus;
	}


	public long getTopologicalValue() {
		return topologicalValue;
	}


	public void setTopologicalValue(long topologicalValue) {
		this.topologicalValue = topologicalValue;
	}

	public Cost getCost() {
		return cost;
	}


	public void setCost(Cost cost) {
		this.cost = cost;
	}


	public Revenue getRevenue() {
		return revenue;
	}


	public void setRevenue(Revenue revenue) {
		this.revenue = revenue;
	}


	public AbstractCalendarData getCalendarData() {
		return calendarData;
	}


	/**
	 * This and the three goal getters below return Long.MAX_VALUE when priorityGoalData is null,
	 * as after terminate.
	 */
	public long getDateTaskGoal() {

		if (priorityGoalData != null)
		{
			return priorityGoalData.getDateGoalTask();
		}
		else
		{	
			return Long.MAX_VALUE;
		}

	}


	public long getDateProjectGoal() {

		if (priorityGoalData != null)
		{
			return priorityGoalData.getDateGoalProject();
		}
		else
		{	
			return Long.MAX_VALUE;
		}
	}


	public long getMarginTaskGoal() {
		if (priorityGoalData != null)
		{
			return priorityGoalData.getMarginTaskGoal();
		}
		else
		{	
			return Long.MAX_VALUE;
		}
	}


	public long getMarginProjectGoal() {
		if (priorityGoalData != null)
		{
			return priorityGoalData.getMarginProjectGoal();
		}
		else
		{	
			return Long.MAX_VALUE;
		}
	}

	/**
	 * Reads the project's goal, so a project must be set while priorityGoalData exists.
	 */
	public void updateDataPriority()
	{
		if (priorityGoalData != null)
		{	
			priorityGoalData .updateData(goal, project.getGoal(), this);
		}
	}

	public double getAbsoluteMinQuantityToAllocate() {
		return absoluteMinQuantityToAllocate;
	}

	public void setAbsoluteMinQuantityToAllocate (double value) {
		absoluteMinQuantityToAllocate = value;		
	}


	public AbstractSpyTask getSpy() {
		return spy;
	}


	public void setSpy(AbstractSpyTask spy) {
		this.spy = spy;
	}


	/**
	 * The spy hooks below do nothing when spy is null, which only happens after terminate or
	 * setSpy(null).
	 */
	public void executeSpyMargin() {
		if (spy != null)
			spy.saveMargin(this);
		
	}

	public void executeSpyStatus() {

		if (spy != null)
			spy.saveStatus(this);	

	}

	public void executeSpyAssignment() {

		if (spy != null)
			spy.saveAssignmentDate(this);
	}

	public void saveAssignmentSpy(IntervalAssignment intervalAssignment,  ProfileAvailable profile) {

		if (spy != null)
			spy.saveAssignmentInterval(intervalAssignment, profile);
	}


	/**
	 * Uses the soft delete, and only when the constraint does not ask to keep the assignment.
	 */
	public void freeAssignment(SchedulerConstraint constraint) {

		if (!constraint.isKeepAssignment())
			deleteAssignmentSoft();

	}

	/**
	 * Accepts every interval in this class.
	 */
	public boolean checkIntervalRepetition(AbstractInterval intrvl) {
		return true;
	}

	public AbstractRepetitionData getRepetitionData() {
		return calendarData.getRepetitionData();
	}

	public void resetRepetitiveData() {

		if (calendarData != null)
		{
			AbstractRepetitionData repetitionData = null;

			repetitionData = calendarData.getRepetitionData();

			if (repetitionData != null)
			{
				repetitionData.resetRepetitiveData();
			}
		}
	}


	/**
	 * True only when repetition data exists with more than one repetition; a task with exactly 1
	 * repetition counts as not repetitive.
	 */
	public boolean isRepetitive() 
	{
		boolean result = false;

		AbstractRepetitionData repetitionData = null;

		if (calendarData != null)
		{
			repetitionData = calendarData.getRepetitionData();

			if (repetitionData != null)
			{
				if (repetitionData.getNumberOfRepetition() > 1)
				{
					result = true;
				}
				else
				{
					result = false;
				}
			}
			else
			{
				result = false;
			}
		}
		else
		{
			result = false;
		}

		return result;
	}


	/**
	 * False only when calendarData exists and has no necessary profile; with calendarData null the
	 * result stays true. For example, 0 profiles gives false and 2 gives true.
	 */
	public boolean checkRequirement() {
		boolean result = true;

		if (calendarData != null)
		{
			if (calendarData.getProfileNecessaryCount() > 0)
			{
				result = true;
			}
			else
			{
				result = false;
			}
		}
		return result;
	}

	/**
	 * Unlike the other node date getters, this falls back to Long.MAX_VALUE rather than 0 when no
	 * node is attached.
	 */
	public long getUserConstraintEndDate() {
		long result = Long.MAX_VALUE;

		if (nodeTask != null)
		{
			result = nodeTask.getUserConstraintEndDate();
		}
		return result;
	}

	public TypeTask getTypeTask() {
		return typeTask;
	}

	public void setTypeTask(TypeTask typeTask) {
		this.typeTask = typeTask;
	}

	/**
	 * groupLinkData is created on the first added link; restoreValue and terminate skip it while
	 * it is still null.
	 */
	public void addTaskGroupLink(TaskGroupLink t) {

		if (groupLinkData == null)
		{
			groupLinkData = new GroupLinkData();
		}
		groupLinkData.addTaskGroupLink(t);
	}

	public GroupLinkData getGroupLinkData() {
		return groupLinkData;
	}

	/**
	 * Fixed at 1 in this class.
	 */
	public int getTypeTaskValue() {
		return 1;
	}


	/**
	 * NONE when there is no calendar data or no repetition data.
	 */
	public TypeRepetitionLimit getTypeRepetitionLimit() {
		TypeRepetitionLimit result = TypeRepetitionLimit.NONE;

		if (calendarData != null)
		{
			AbstractRepetitionData repetitionData = null;

			repetitionData =  calendarData.getRepetitionData();

			if (repetitionData != null)
			{
				result =  repetitionData.getTypeRepetitionLimit();
			}

		}

		return result;
	}

	public StabilityData getStabilityData() {
		return stabilityData;
	}

	/**
	 * stabilityData is set in the constructor and not cleared by terminate, so this call does not
	 * depend on the task's lifecycle.
	 */
	public String getIdGroupTaskStability() {
		return stabilityData.getIdGroupTaskStability();
	}

}
