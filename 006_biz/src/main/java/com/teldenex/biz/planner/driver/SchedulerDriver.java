/*
 * Holds the settings for one scheduling run and exposes them through the ISchedulerConstraint
 * interface: direction, scheme, allocation granularity, a favoured project, ordered task and
 * resource priorities, an optional explicit task order, and several flags and quantities. The
 * factory in the same package fills an instance through the setters and through the
 * package-private clearPriorities and setGranularityLength. clone gives each variant its own
 * priority maps and task list, so changes to the copy leave the source driver unchanged. Several
 * getters return fixed values rather than stored state.
 */
package com.teldenex.biz.planner.driver;

import com.teldenex.biz.task.IProject;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ISchedulerConstraint;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.facade.task.PriorityTaskType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.ListOrderedMap;

/**
 * 
 * Contains the options required to perform a schedule.
 *
 */
public class SchedulerDriver implements ISchedulerConstraint {
	/**
	 * Returned by isDaySchedule and carried over by clone.
	 */
	private boolean daySchedule=false;
	/**
	 * Exposed as isAdjustWithEarliestDate rather than under its own name.
	 */
	private boolean criticityComputing=false;
	private ITypeDirection typeDirection;
	/**
	 * Both maps are insertion-ordered (ListOrderedMap, assigned raw), so the order in which
	 * priorities are added is the order the key lists return. Putting a key that is already
	 * present replaces its direction but keeps its place.
	 */
	private final Map<PriorityTaskType,IDirection> taskPriorities;
	private final Map<PriorityProfileType, IDirection> resourcePriorities;
	private TimeUnit allocationGranularity;
	private IProject favouredProject;
	private ITypeScheme typeScheme;
	private boolean taskScheduleInfCapacity;
	/**
	 * Explicit task order: a task's index here is its priority. An empty list means there is no
	 * such order (see isTaskList).
	 */
	private final List<IUniqueTask> taskList;
	private boolean resourcePrioritiesUnblocked;
	private boolean strongEndDateConstraint;

	/**
	 * Stays 0 unless the factory derives it from a Slicer, and is returned by
	 * getLengthGranularity.
	 */
	private long granularityLength;


	/**
	 * 0 means unset: both min-quantity getters turn 0 into 1000.
	 */
	private long minQuantity;
	
	/**
	 * Leaves every other field at its Java default, so a bare driver has null direction, scheme,
	 * granularity and project, and its min quantity reads as 1000.
	 */
	public SchedulerDriver(){
		this.taskPriorities = new ListOrderedMap();
		this.resourcePriorities = new ListOrderedMap();
		this.taskList = new ArrayList<IUniqueTask>();
		this.resourcePrioritiesUnblocked = false;
	}
	@Override
	public SchedulerDriver clone(){
		SchedulerDriver sd = new SchedulerDriver();
		sd.typeDirection = typeDirection;
		sd.taskPriorities.putAll(this.taskPriorities);
		sd.resourcePriorities.putAll(this.resourcePriorities);
		sd.allocationGranularity = this.allocationGranularity;
		sd.favouredProject = this.favouredProject;
		sd.typeScheme = this.typeScheme;
		sd.taskScheduleInfCapacity = this.taskScheduleInfCapacity;
		sd.taskList.addAll(this.taskList);
		sd.resourcePrioritiesUnblocked = this.resourcePrioritiesUnblocked;
		sd.granularityLength = this.granularityLength;
		sd.strongEndDateConstraint = this.strongEndDateConstraint;
		sd.minQuantity = this.minQuantity;
		sd.daySchedule = this.daySchedule;
		sd.criticityComputing = this.criticityComputing;
		return sd;
	}
	public ITypeDirection getTypeDirection() {
		return typeDirection;
	}
	public void setTypeDirection(ITypeDirection value) {
		typeDirection = value;
	}
	public TimeUnit getAllocationGranularity() {
		return allocationGranularity;
	}
	public void setAllocationGranularity(TimeUnit allocationGranularity) {
		this.allocationGranularity = allocationGranularity;
	}
	public IProject getFavouredProject() {
		return favouredProject;
	}
	public void setFavouredProject(IProject favouredProject) {
		this.favouredProject = favouredProject;
	}
	public void addTaskPriority(PriorityTaskType priority,IDirection direction){
		this.taskPriorities.put(priority, direction);
	}
	public void addResourcePriority(PriorityProfileType priority,IDirection direction){
		this.resourcePriorities.put(priority, direction);
	}
	public void addResourcePriorities(Map<PriorityProfileType,IDirection> priorities){
		this.resourcePriorities.putAll(priorities);
	}
	public void addTaskPriorities(Map<PriorityTaskType,IDirection> priorities){
		this.taskPriorities.putAll(priorities);
	}
	/**
	 * Returns a new list of the keys in insertion order, so callers can modify it without
	 * affecting the map.
	 */
	public List<PriorityTaskType> getTaskPriorities() {
		return new ArrayList<PriorityTaskType>(this.taskPriorities.keySet());
	}
	public List<PriorityProfileType> getResourcePriorities() {
		return new ArrayList<PriorityProfileType>(this.resourcePriorities.keySet());
	}

	/**
	 * Returns null for a priority type that was never added.
	 */
	public IDirection getPriorityDirection(PriorityTaskType p){
		return this.taskPriorities.get(p);
	}
	public IDirection getPriorityDirection(PriorityProfileType p){
		return this.resourcePriorities.get(p);
	}
	public void setTypeScheme(ITypeScheme typeScheme) {
		this.typeScheme = typeScheme;
	}
	public ITypeScheme getTypeScheme() {
		return typeScheme;
	}

	/**
	 * Fixed answers regardless of configuration; isAdjustMarginWithScheduledDate,
	 * isUseGoalForMargin and getDropQty are fixed in the same way.
	 */
	public boolean isIndicator() {
		return true;
	}
	public boolean isMinQtyToAllocate() {
		return true;
	}
	public void setTaskScheduleInfCapacity(boolean value) {
		this.taskScheduleInfCapacity = value;
	}
	public boolean isTaskScheduleInfCapacity() {
		return this.taskScheduleInfCapacity;
	}
	
	/**
	 * @return true if day model
	 */
	public boolean isDaySchedule() {
		return daySchedule;
	}
	/**
	 * @return always Long.MAX_VALUE
	 */
	public long getAllocationLengthBeforeSortingProfile() {
		return Long.MAX_VALUE;
	}
	/**
	 * Package-private, so only classes in this package can drop the default priorities before
	 * installing their own.
	 */
	void clearPriorities(){
		this.resourcePriorities.clear();
		this.taskPriorities.clear();
	}
	/**
	 * @return true if task list sorting for scheduling
	 */
	public boolean isTaskList(){
		return !this.taskList.isEmpty();
	}
	/**
	 * @param task
	 * @return the index of the task in the task list
	 */
	public int getTaskPriority(IUniqueTask task){
		// Uses equals and returns the first match, so a task listed twice takes its earlier
		// position. For example, with list [a, b, c], task c gives 2. A task not in the list,
		// including any task when the list is empty, throws IllegalStateException with the list
		// size in the message.
		int index =this.taskList.indexOf(task);
		if(index!=-1)
			return index;
		throw new IllegalStateException("Task '"+task+"' not found amongst list -> "+this.taskList.size());
	}
	/**
	 * @param list
	 */
	public void addTasks(final List<IUniqueTask> list){
		this.taskList.addAll(list);
	}
	/**
	 * @return the task list used to sort the resources
	 */
	public List<IUniqueTask>getTaskList(){
		// Returns the live list, not a copy, so a caller's changes alter the order this driver
		// reports.
		return this.taskList;
	}
	/**
	 * Both map getters return the backing maps themselves, unlike getTaskPriorities and
	 * getResourcePriorities.
	 */
	public Map<PriorityTaskType,IDirection> getTaskPrioritiesMap() {
		return taskPriorities;
	}
	public Map<PriorityProfileType,IDirection> getResourcePrioritiesMap() {
		return resourcePriorities;
	}
	public boolean isResourcePrioritiesUnblocked() {
		return resourcePrioritiesUnblocked;
	}
	public void setResourcePrioritiesUnblocked(boolean resourcePrioritiesUnblocked) {
		this.resourcePrioritiesUnblocked = resourcePrioritiesUnblocked;
	}
	public boolean isStrongEndDateConstraint() {
		return this.strongEndDateConstraint;
	}
	public void setStrongEndDateConstraint(boolean value) {
		this.strongEndDateConstraint = value;
	}
	
	/**
	 * @param daySchedule
	 */
	public void setDaySchedule(boolean daySchedule) {
		this.daySchedule = daySchedule;
	}
	/**
	 * @return true when in criticity computing mode, where the scheduling of the task
	 * is adjusted with the earliest date
	 */
	public boolean isAdjustWithEarliestDate() {
		return criticityComputing;
	}
	/**
	 * @param criticityComputing
	 */
	public void setCriticityComputing(boolean criticityComputing) {
		this.criticityComputing = criticityComputing;
	}
	
	public long getLengthDay() {
		// Fixed day length; the factory divides the same figure to derive granularityLength.
		return 1000000L;
	}
	public long getLengthGranularity() {
		return this.granularityLength;
	}
	
	/**
	 * @param gl
	 */
	void setGranularityLength(long gl){
		this.granularityLength = gl;
	}
	public boolean isAdjustMarginWithScheduledDate() {
		return false;
	}
	public boolean isUseGoalForMargin() {
		return true;
	}

	/**
	 * @return the minimum quantity, 1000 when none is set
	 */
	public double getMinQty() {
		// Example: after setMinQuantity(0) this returns 1000.0, and after setMinQuantity(250) it
		// returns 250.0. Negative values pass through unchanged.
		if(minQuantity==0L)
			return 1000.0;
		return minQuantity;
	}

	public double getDropQty() {
		return 0;
	}

	/**
	 * @return the minimum quantity, 1000 when none is set
	 */
	public long getMinQuantity() {
		// Same rule as getMinQty but as a long. Copying this value into another driver turns an
		// unset 0 into an explicit 1000.
		if(minQuantity==0L)
			return 1000L;
		return minQuantity;
	}

	/**
	 * @param qtt
	 */
	public void setMinQuantity(long qtt) {
		this.minQuantity = qtt;		
	}
}
