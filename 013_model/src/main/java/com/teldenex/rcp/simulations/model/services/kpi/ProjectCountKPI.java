/*
 * Counts a planner's project tasks by allocation status and reports each count and its share of
 * the whole, with one enum constant per status group. getValue first reads a value stored in the
 * context's last planner results and otherwise computes the count. Computing walks down from the
 * single root task to the project tasks. It keeps those whose allocation or progress dates overlap
 * an optional interval, groups them by the status the planner reports, and picks the group or
 * groups this constant covers.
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
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

public enum ProjectCountKPI implements IDoubleKPI {

	NOT_STARTED(0, KpiResources.PROJECT_COUNT_NOT_SCHEDULED), STARTED(1,
			KpiResources.PROJECT_COUNT_INCOMPLETE), FINISHED(2,
			KpiResources.PROJECT_COUNT_COMPLETE), ACHIEVED(3,
			KpiResources.PROJECT_COUNT_ACHIEVED);

	/**
	 * The logger
	 */
	private static final Logger logger = Logger
			.getLogger(ProjectCountKPI.class);

	private int index;

	private String name;

	/**
	 * Constructor.
	 * 
	 * @param index
	 * @param name
	 */
	ProjectCountKPI(int index, String name) {
		this.index = index;
		this.name = name;
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getTypeName()
	 */
	@Override
	public String getTypeName() {
		return KpiResources.PROJECT_COUNT;
	}

	/**
	 * Passing a null interval counts every project regardless of its dates.
	 */
	public double calculateKPIValue(ResourcePlanner planner) {
		logger.debug("Calculated KPI");
		return calculateKPIValue(planner, null);
	}

	public double calculateKPIValue(ResourcePlanner planner, Interval interval) {
		logger.debug("Calculated KPI");
		double result = 0;
		// The count is null when this constant's status has no projects, and that case becomes 0
		// here.
		Integer status = getProjectStatusCount(planner, interval);
		if (status != null) {
			result = status;
		}
		return result;
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getValue(com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner,
	 *      boolean)
	 */
	@Override
	public double getValue(ResourcePlanner planner, boolean calculateIfMissing) {
		// Returns 0 without a planner, a live context or last results, and also when the stored
		// text does not parse or synchronization fails.
		if (planner == null)
			return 0;
		try {
			Context context = planner.getContext();
			if (context == null || context.isDeleted()) {
				return 0;
			}
			PlannerResults plannerResults = context.getLastResults();
			if (plannerResults == null)
				return 0;
			KPIMap values = plannerResults.getContributedKPIs();
			// When no value is stored, the count is computed directly without consulting
			// calculateIfMissing.
			String value = values.getValue(this);
			if (value != null) {
				logger.debug("Stored KPI");
				return Double.parseDouble(value);
			}
			return calculateKPIValue(planner);
		} catch (NumberFormatException e) {
			logger.error(e.getMessage());
			return 0;
		} catch (SynchronizationException e) {
			logger.error(e.getMessage());
			return 0;
		}
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getValue(com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner,
	 *      Interval, boolean)
	 */
	@Override
	public double getValue(ResourcePlanner planner, Interval interval,
			boolean calculateIfMissing) {
		// Only the no-interval case can use a stored value; any interval leads to a fresh count.
		if (interval == null) {
			return getValue(planner, calculateIfMissing);
		}
		return calculateKPIValue(planner, interval);
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getPercentValue(com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner)
	 */
	@Override
	public double getPercentValue(ResourcePlanner planner) {
		// Compute total project count over all kpi sections
		double totalCount = 0;
		if (planner == null)
			return 0;
		// Each constant's getValue may compute its own count, so the project list can be rebuilt
		// once per constant and then once more for this one.
		for (ProjectCountKPI kpi : ProjectCountKPI.values()) {
			totalCount += kpi.getValue(planner, false);
		}
		double count = this.getValue(planner, false);

		// given number of project is as percent of the total
		double percentage = count / totalCount;
		// NaN only arises as 0/0 when every count is zero. Otherwise the ratio is scaled by P100,
		// e.g. counts 2, 3, 5 and 0 give FINISHED 5/10 = 0.5 before scaling.
		if (Double.isNaN(percentage)) {
			percentage = 0;
		} else {
			percentage *= P100;
		}

		// return percentage
		return percentage;
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#isPercent()
	 */
	@Override
	public boolean isPercent() {
		return true;
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getId()
	 */
	@Override
	public String getId() {
		// Type name and display name are joined without a separator.
		return getTypeName() + getName();
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getUnit()
	 */
	@Override
	public String getUnit() {
		return KpiResources.PROJECT_COUNT_UNIT;
	}

	/**
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	@Override
	public Object getAdapter(Class<?> adapter) {
		return null;
	}

	/**
	 * Returns null when there is no planner or the planner does not hold exactly one root task,
	 * and callers treat that as no projects.
	 */
	private Multimap<AllocationStatus, ProjectTask> getProjectStatus(
			ResourcePlanner planner, Interval interval) {
		if (planner == null)
			return null;
		List<Task> tasks = planner.getTasks();
		if (tasks == null || tasks.size() != 1)
			return null;
		Task rootTask = tasks.get(0);
		LinkedList<ProjectTask> projectList = new LinkedList<ProjectTask>();
		buildProjectList(projectList, rootTask);
		// A HashMultimap keeps one entry per status and task pair, so a task is never counted
		// twice under the same status.
		Multimap<AllocationStatus, ProjectTask> statusToTasksMap = HashMultimap
				.create();
		for (ProjectTask task : projectList) {
			TaskAllocation ta = planner.getTaskAllocation(task);
			// Tasks whose status is null are dropped in both branches below.
			AllocationStatus status = getTaskStatus(task, planner);
			if (ta != null) {
				// Allocated tasks are filtered by their allocation dates; Joda's overlaps treats
				// intervals that only touch as not overlapping.
				if (interval != null) {
					Interval taskInterval = new Interval(ta.getStartDate(),
							ta.getEndDate());
					if (!interval.overlaps(taskInterval)) {
						continue;
					}
				}
				if (status != null) {
					statusToTasksMap.put(status, task);
				}
			} else {
				// Without an allocation, the progress curve supplies the dates. A task with
				// neither is left out even when no interval is given.
				AllocationCurve progressCurve = task.getProgressCurve();
				if (progressCurve != null) {
					if (interval != null) {
						Interval taskInterval = new Interval(progressCurve
								.getStartDate(), progressCurve.getEndDate());
						if (!interval.overlaps(taskInterval)) {
							continue;
						}
					}
					if (status != null) {
						statusToTasksMap.put(status, task);
					}
				}
			}
		}
		return statusToTasksMap;
	}

	private Map<AllocationStatus, Integer> getProjectCountPerStatus(
			ResourcePlanner planner, Interval interval) {
		Map<AllocationStatus, Integer> result = new HashMap<AllocationStatus, Integer>();
		Multimap<AllocationStatus, ProjectTask> statusToTaskMap = getProjectStatus(
				planner, interval);
		if (statusToTaskMap != null) {
			// Only statuses with at least one task appear, so an absent status yields null from
			// get rather than 0.
			for (AllocationStatus status : statusToTaskMap.keySet()) {
				Collection<ProjectTask> collection = statusToTaskMap
						.get(status);
				result.put(status, collection.size());
			}
		}
		return result;
	}

	private Integer getProjectStatusCount(ResourcePlanner planner,
			Interval interval) {
		Integer returnValue = 0;
		Map<AllocationStatus, Integer> countPerStatus = getProjectCountPerStatus(
				planner, interval);
		// NOT_STARTED adds four statuses, e.g. 2 lacking resources, 1 waiting on a predecessor, 0
		// errors and 1 without requirements give 4. The other constants read one status each and
		// may return null.
		switch (this) {
		case NOT_STARTED:
			Integer BROKEN_LACK_RESOURCES = null;
			Integer BROKEN_UNCOMPLETE_PREDECESSOR = null;
			Integer NO_REQUIREMENTS = null;
			Integer ERROR = null;

			BROKEN_LACK_RESOURCES = countPerStatus
					.get(AllocationStatus.BROKEN_LACK_RESOURCES);

			if (BROKEN_LACK_RESOURCES == null) {
				BROKEN_LACK_RESOURCES = 0;
			}

			BROKEN_UNCOMPLETE_PREDECESSOR = countPerStatus
					.get(AllocationStatus.BROKEN_UNCOMPLETE_PREDECESSOR);

			if (BROKEN_UNCOMPLETE_PREDECESSOR == null) {
				BROKEN_UNCOMPLETE_PREDECESSOR = 0;
			}

			ERROR = countPerStatus.get(AllocationStatus.ERROR);

			if (ERROR == null) {
				ERROR = 0;
			}

			NO_REQUIREMENTS = countPerStatus
					.get(AllocationStatus.NO_REQUIREMENTS);
			if (NO_REQUIREMENTS == null) {
				NO_REQUIREMENTS = 0;
			}

			returnValue = BROKEN_LACK_RESOURCES + BROKEN_UNCOMPLETE_PREDECESSOR
					+ ERROR + NO_REQUIREMENTS;
			break;
		case STARTED:
			returnValue = countPerStatus.get(AllocationStatus.INCOMPLETE);
			break;
		case FINISHED:
			returnValue = countPerStatus.get(AllocationStatus.COMPLETE);
			break;
		case ACHIEVED:
			returnValue = countPerStatus.get(AllocationStatus.ACHIEVED);
			break;
		default:
			returnValue = 0;
			break;
		}

		return returnValue;
	}

	/**
	 * Depth-first walk that stops at the first ProjectTask on each branch, so projects nested
	 * inside a project are not counted separately and leaf tasks add nothing.
	 */
	private void buildProjectList(List<ProjectTask> projectList, Task task) {
		if (task instanceof LeafTask) {
			// ignore leaf level tasks
			return;
		}
		if (!(task instanceof ProjectTask)) {
			List<Task> children = task.getChildren();
			for (Task subTask : children) {
				buildProjectList(projectList, subTask);
			}
		} else {
			projectList.add((ProjectTask) task);
		}
	}

	/**
	 * Returns null when the task or planner is null, otherwise whatever status the planner
	 * reports.
	 */
	public AllocationStatus getTaskStatus(Task task, ResourcePlanner planner) {
		AllocationStatus status = null;
		if (task == null || planner == null) {
			return status;
		}
		status = planner.getStatus(task);
		return status;
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getKey()
	 */
	@Override
	public String getKey() {
		// The enum's toString is its constant name, e.g. PROJECTCOUNT-FINISHED.
		return "PROJECTCOUNT-" + this;
	}
}
