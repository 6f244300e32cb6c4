/*
 * Counts a plan's leaf tasks by scheduling status, grouped into four buckets, and each enum
 * constant reports one bucket. A value is first looked up among the KPI figures cached in the
 * context's last planner results. A recount flattens the single root task into its SingleTask
 * leaves and keeps those whose allocation or progress curve overlaps the interval. It then groups
 * them by AllocationStatus and picks this constant's bucket. getPercentValue divides this bucket
 * by the sum of all four.
 */
package com.teldenex.rcp.simulations.model.services.kpi;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.exception.sync.SynchronizationException;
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
import org.joda.time.Interval;

public enum TaskCountKPI implements IDoubleKPI {
	
	NOT_STARTED(0, KpiResources.TASK_COUNT_NOT_SCHEDULED),
	STARTED(1, KpiResources.TASK_COUNT_INCOMPLETE),
	FINISHED(2, KpiResources.TASK_COUNT_COMPLETE),
	ACHIEVED(3, KpiResources.TASK_COUNT_ACHIEVED);
	
	private static final Logger logger = Logger.getLogger(TaskCountKPI.class);
	private String name;
	private int index;

	private TaskCountKPI(int index, String name){
		this.index = index;
		this.name = name;
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getTypeName() {
		return KpiResources.TASK_COUNT;
	}
	
	/**
	 * A stored figure parsed as a double wins. A recount happens only when none is stored and
	 * calculIfAbsent is true. Every other path, including logged parse or synchronization
	 * failures, gives 0.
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
		// A null interval uses the cached path; with an interval the tasks are always recounted,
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
		Integer value = getTaskStatusCount(resourcePlanner, interval);
		// getTaskStatusCount returns null when this bucket's status has no tasks, because the map
		// lookup misses, and that is reported as 0.
		return value != null ? (double)value : 0;
	}

	/**
	 * Sums only stored figures for the four constants, so the share is of tasks counted in these
	 * buckets: counts 2, 3, 4 and 1 give STARTED 3 / 10, returned as 30.0. With nothing stored the
	 * total is 0, 0 / 0 is NaN, and 0.0 is returned.
	 */
	@Override
	public double getPercentValue(ResourcePlanner resourcePlanner) {
		double percent = 0;
		if(resourcePlanner != null){
			double total = 0;
			for(TaskCountKPI kpi : TaskCountKPI.values()){
				total += kpi.getValue(resourcePlanner, false);
			}
			percent = getValue(resourcePlanner, false) / total;
		}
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
		return KpiResources.TASK_COUNT_UNIT;
	}

	@Override
	public Object getAdapter(Class<?> arg0) {
		return null;
	}
	
	/**
	 * Returns null, which makes every count 0, unless the planner holds exactly one top-level
	 * task.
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
				for(SingleTask singleTask : singleTasks){
					// Deleted leaves are dropped here, before any allocation or status is looked
					// up.
					if(!singleTask.isDeleted()){
						TaskAllocation allocation = resourcePlanner.getTaskAllocation(singleTask);
						AllocationStatus status = resourcePlanner.getStatus(singleTask);
						// A scheduled task is filtered by its allocation's start and end dates.
						// Without an allocation its progress curve decides, and a task with
						// neither is left out. A null status excludes the task in both branches.
						if(allocation != null){
							if((interval != null && !interval.overlaps(new Interval(allocation.getStartDate(), allocation.getEndDate()))) || status == null){
								continue;
							}
							// HashMultimap keeps each (status, task) pair once, so the same task
							// object reached twice is counted once.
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
		}
		
		return tasksStatus;
	}	
	
	/**
	 * Maps each status that has tasks to the number of tasks with it. Statuses with no task get no
	 * entry, and a null multimap gives an empty map.
	 */
	private Map<AllocationStatus, Integer> getTaskCountPerStatus(ResourcePlanner resourcePlanner, Interval interval){
		Map<AllocationStatus, Integer> stats = new HashMap<AllocationStatus, Integer>();
		Multimap<AllocationStatus, SingleTask> tasksStatus = getTasksStatus(resourcePlanner, interval);
		if(tasksStatus != null){
			Set<AllocationStatus> statusSet = tasksStatus.keySet();
			for(AllocationStatus status : statusSet){
				Collection<SingleTask> tasks = tasksStatus.get(status);
				stats.put(status, tasks.size());
			}
		}
		return stats;
	}
	
	private Integer getTaskStatusCount(ResourcePlanner resourcePlanner, Interval interval){
		Integer value = 0;
		Map<AllocationStatus, Integer> taskCountPerStatus = getTaskCountPerStatus(resourcePlanner, interval);
		// NOT_STARTED adds the resource-lack, incomplete-predecessor, error and no-requirements
		// counts, treating absent ones as 0. The other constants read one status and may return
		// null when it has no tasks.
		switch (this) {
		case NOT_STARTED:
			Integer lack = taskCountPerStatus.get(AllocationStatus.BROKEN_LACK_RESOURCES);
			Integer uncomplete = taskCountPerStatus.get(AllocationStatus.BROKEN_UNCOMPLETE_PREDECESSOR);
			Integer error = taskCountPerStatus.get(AllocationStatus.ERROR);
			Integer zero = taskCountPerStatus.get(AllocationStatus.NO_REQUIREMENTS);
			if(lack == null) lack = 0;
			if(uncomplete == null) uncomplete = 0;
			if(error == null) error = 0;
			if(zero == null) zero = 0;
			value = lack +  uncomplete + error + zero;
			break;
		case STARTED:
			value = taskCountPerStatus.get(AllocationStatus.INCOMPLETE);
			break;
		case FINISHED:
			value = taskCountPerStatus.get(AllocationStatus.COMPLETE);
			break;
		case ACHIEVED:
			value = taskCountPerStatus.get(AllocationStatus.ACHIEVED);
			break;			
		default:
			break;
		}
		return value;
	}
	
	/**
	 * Depth-first: any Task that is not a SingleTask contributes only its children, so grouping
	 * nodes are never counted and leaves keep the order of getChildren.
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
		// Enum toString gives the constant name, so keys read like TASKCOUNT-STARTED.
		return "TASKCOUNT-"+ this;
	}
}
