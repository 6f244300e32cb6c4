/*
 * Sums the remaining load of a plan's leaf tasks by scheduling status and reports it in days, one
 * bucket per enum constant. When present, a figure cached in the context's last planner results is
 * used. Otherwise the single root task is flattened to SingleTask leaves and filtered by interval
 * overlap. Those leaves are grouped by AllocationStatus, and each group's remaining loads are
 * summed in milliseconds. getPercentValue gives this bucket's share of the four buckets' total.
 */
package com.teldenex.rcp.simulations.model.services.kpi;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.nl.KpiResources;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.Duration;
import org.joda.time.Interval;

public enum TaskVolumeKPI implements IDoubleKPI {
	
	NOT_STARTED(0, KpiResources.TASK_VOLUME_NOT_SCHEDULED),
	STARTED(1, KpiResources.TASK_VOLUME_INCOMPLETE),
	FINISHED(2, KpiResources.TASK_VOLUME_COMPLETE),
	ACHIEVED(3, KpiResources.TASK_VOLUME_ACHIEVED);
	
	private static final Logger logger = Logger.getLogger(TaskVolumeKPI.class);

	private String name;
	private int index;
	/**
	 * The divisor that turns the summed millisecond loads into days in calculateKPIValue.
	 */
	final private long MILLIS_PER_DAY = TimeUnit.DAY.length();

	private TaskVolumeKPI(int index, String name){
		this.index = index;
		this.name = name;
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getTypeName() {
		return KpiResources.TASK_VOLUME;
	}
	
	/**
	 * A stored figure parsed as a double wins. A recalculation happens only when none is stored
	 * and calculIfAbsent is true. Every other path, including logged parse or synchronization
	 * failures, returns 0.
	 */
	@Override
	public double getValue(ResourcePlanner resourcePlanner, boolean calculIfAbsent) {
		if(resourcePlanner != null){			
			try{
				Context context = resourcePlanner.getContext();
				if(context == null || context.isDeleted()){
					return 0;
				}
				PlannerResults results = context.getLastResults();				
				if(results == null){
					return 0;
				}
				String value = results.getContributedKPIs().getValue(this);
				if(value != null){
					return Double.parseDouble(value);
				}
				if(calculIfAbsent){
					return calculateKPIValue(resourcePlanner);
				}
			}catch(NumberFormatException e){
				logger.error(e.getMessage());
			}catch(SynchronizationException e){
				logger.error(e.getMessage());
			}
		}
		return 0;
	}

	@Override
	public double getValue(ResourcePlanner resourcePlanner, Interval interval, boolean calculIfAbsent) {
		// A null interval uses the cached path; with an interval the load is always recalculated,
		// ignoring calculIfAbsent.
		if(interval == null){
			return getValue(resourcePlanner, calculIfAbsent);
		}
		return calculateKPIValue(resourcePlanner, interval);
	}

	@Override
	public double calculateKPIValue(ResourcePlanner resourcePlanner) {
		logger.debug("Calculated KPI");
		return calculateKPIValue(resourcePlanner, null);
	}

	@Override
	public double calculateKPIValue(ResourcePlanner resourcePlanner, Interval interval) {
		logger.debug("Calculated KPI");
		Long value = getTaskStatusLoad(resourcePlanner, interval);
		// A null from getTaskStatusLoad means this bucket's status had no tasks and is reported as
		// 0; otherwise the millisecond total is converted to days.
		if(value != null){
			return (double)value / MILLIS_PER_DAY;
		}
		return 0;
	}

	/**
	 * Only stored figures are summed. For example, volumes of 4, 2, 1 and 1 days give STARTED 2 /
	 * 8, returned as 25.0. With nothing stored, 0 / 0 is NaN and 0.0 is returned.
	 */
	@Override
	public double getPercentValue(ResourcePlanner resourcePlanner) {
		double percent = 0;
		if(resourcePlanner == null){
			return percent;
		}
		double total = 0;
		for(TaskVolumeKPI kpi : TaskVolumeKPI.values()){
			total += kpi.getValue(resourcePlanner, false);
		}
		percent = getValue(resourcePlanner, false) / total;
		return (Double.isNaN(percent) ? 0.0d : percent * 100.0d);
	}

	@Override
	public boolean isPercent() {
		return true;
	}

	@Override
	public String getId() {
		return getTypeName() + getName();
	}

	@Override
	public String getUnit() {
		return KpiResources.TASK_VOLUME_UNIT;
	}

	@Override
	public Object getAdapter(Class<?> arg0) {
		return null;
	}
	
	/**
	 * Returns null, so every bucket reads 0, unless the planner holds exactly one top-level task.
	 */
	private Multimap<AllocationStatus, SingleTask> getTasksStatus(ResourcePlanner resourcePlanner, Interval interval){
		Multimap<AllocationStatus, SingleTask> tasksStatus = null;
		if(resourcePlanner != null){
			List<Task> tasks = resourcePlanner.getTasks();
			if(tasks != null && tasks.size() == 1){
				Task rootTask = tasks.get(0);
				List<SingleTask> singleTasks = new LinkedList<SingleTask>();
				buildTaskList(singleTasks, rootTask);
				tasksStatus = HashMultimap.create();
				// Unlike the count KPI, deleted leaves are kept here and only left out of the sums
				// in getTaskLoadPerStatus. A status whose tasks are all deleted therefore still
				// gets an entry with load 0.
				for(SingleTask singleTask : singleTasks){
					TaskAllocation allocation = resourcePlanner.getTaskAllocation(singleTask);
					AllocationStatus status = resourcePlanner.getStatus(singleTask);
					// A scheduled task is filtered by its allocation's dates and an unscheduled
					// one by its progress curve. A task with neither, or with a null status, is
					// left out.
					if(allocation != null){
						if((interval != null && !interval.overlaps(new Interval(allocation.getStartDate(), allocation.getEndDate()))) || status == null){
							continue;
						}
						// HashMultimap keeps each (status, task) pair once, so the same task
						// object reached twice adds its load once.
						tasksStatus.put(status, singleTask);
					}else {
						AllocationCurve curve = singleTask.getProgressCurve();
						if(curve != null && (interval == null || interval.overlaps(new Interval(curve.getStartDate(), curve.getEndDate())))){
							if(status != null){
								tasksStatus.put(status, singleTask);
							}
						}
					}
				}
			}
		}
		
		return tasksStatus;
	}	
	
	private Long getTaskStatusLoad(ResourcePlanner resourcePlanner, Interval interval){
		Long value = 0L;
		Map<AllocationStatus, Long> taskLoadPerStatus = getTaskLoadPerStatus(resourcePlanner, interval);
		// NOT_STARTED adds the resource-lack, incomplete-predecessor, error and no-requirements
		// loads, treating absent ones as 0. The other constants read one status and may return
		// null.
		switch (this) {
		case NOT_STARTED:
			Long lack = taskLoadPerStatus.get(AllocationStatus.BROKEN_LACK_RESOURCES);
			Long uncomplete = taskLoadPerStatus.get(AllocationStatus.BROKEN_UNCOMPLETE_PREDECESSOR);
			Long error = taskLoadPerStatus.get(AllocationStatus.ERROR);
			Long zero = taskLoadPerStatus.get(AllocationStatus.NO_REQUIREMENTS);
			if(lack == null) lack = 0L;
			if(uncomplete == null) uncomplete = 0L;
			if(error == null) error = 0L;
			if(zero == null) zero = 0L;
			value = lack +  uncomplete + error + zero;
			break;
		case STARTED:
			value = taskLoadPerStatus.get(AllocationStatus.INCOMPLETE);
			break;
		case FINISHED:
			value = taskLoadPerStatus.get(AllocationStatus.COMPLETE);
			break;
		case ACHIEVED:
			value = taskLoadPerStatus.get(AllocationStatus.ACHIEVED);
			break;			
		default:
			break;
		}
		return value;
	}
	
	private Map<AllocationStatus, Long> getTaskLoadPerStatus(ResourcePlanner resourcePlanner, Interval interval){
		Map<AllocationStatus, Long> stats = new HashMap<AllocationStatus, Long>();
		Multimap<AllocationStatus, SingleTask> tasksStatus = getTasksStatus(resourcePlanner, interval);
		if(tasksStatus != null){
			Set<AllocationStatus> statusSet = tasksStatus.keySet();
			for(AllocationStatus status : statusSet){
				Collection<SingleTask> tasks = tasksStatus.get(status);
				Long totalLoad = 0L;
				for(SingleTask singleTask : tasks){
					if(singleTask != null && !singleTask.isDeleted()){
						Duration load = singleTask.getRemainingLoad();					
						// A null remaining load counts as 0. For example, tasks with 3,600,000 and
						// 1,800,000 ms remaining give 5,400,000 for their status.
						totalLoad += (load != null) ? load.getMillis() : 0;
					}
				}
				stats.put(status, totalLoad);
			}
		}
		return stats;
	}
	
	/**
	 * Depth-first: any Task that is not a SingleTask contributes only its children, so grouping
	 * nodes never add load.
	 */
	private void buildTaskList(List<SingleTask> singleTasks, Task task){
		if(!(task instanceof SingleTask)){
			List<Task> children = task.getChildren();
			for(Task child : children){
				buildTaskList(singleTasks, child);
			}
		}else{
			SingleTask singleTask = (SingleTask)task;
			singleTasks.add(singleTask);
		}
	}

	@Override
	public String getKey() {
		// Enum toString gives the constant name, so keys read like TASKVOLUME-FINISHED.
		return "TASKVOLUME-" + this;
	}
}
