/*
 * Counts how many projects of a planned context finish ahead of schedule, on time, or by one of
 * three lateness buckets, by comparing each project with its matching project in reference
 * contexts. Each enum constant is one bucket. Values are normally read back as strings from the
 * context's last planner results. They are recomputed by calculateKPIValue only when asked to or
 * when an interval is given. The computation gathers reference contexts, walks the project tree,
 * compares each project's duration with its match, and adds one when the difference in days falls
 * in this constant's bucket. getPercentValue then relates one bucket to the total of all five.
 */
package com.teldenex.rcp.simulations.model.services.kpi;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.nl.KpiResources;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.BaseFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public enum PerformanceKPI implements IDoubleKPI {
	AHEAD_SCHEDULE(KpiResources.PERFORMANCE_neg_0),
	ON_TIME(KpiResources.PERFORMANCE_0_1), 
	ONE_WEEK_LATE(KpiResources.PERFORMANCE_1_2),
	FOUR_WEEKS_LATE(KpiResources.PERFORMANCE_2_4), 
	MORE_THAN_FOUR_WEEKS_LATE(KpiResources.PERFORMANCE_4_INF);

	/**
	 * Display label taken from KpiResources; getId also uses it.
	 */
	private String name;
	private static final Logger logger = Logger.getLogger(PerformanceKPI.class);

	private PerformanceKPI(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public double getPercentValue(ResourcePlanner planner) {
		
		// Adds up the stored counts of all five buckets without recomputing them. If every bucket
		// is 0, the division gives NaN, which is reported as 0. Example: counts 2, 5, 1, 0, 2 give
		// ON_TIME 5/10, scaled by P100.
		double sum = 0.0D;
		
		if (planner == null) {
			return sum;
		}
		
		for(PerformanceKPI kpi : PerformanceKPI.values()) {
			sum += kpi.getValue(planner, false);
		}
		
		double percentage = this.getValue(planner, false) / sum;
		
		return (Double.isNaN(percentage)) ? 0.0D : (percentage * P100);
	}

	@Override
	public String getTypeName() {
		return KpiResources.PERFORMANCE;
	}

	@Override
	public double getValue(ResourcePlanner planner, boolean calculateIfMissing) {
		if (planner == null) {
			return 0.0D;
		}

		String value;
		try {
			Context refContext = planner.getContext();
			if ((refContext == null) || (refContext.isDeleted())) {
				return 0.0D;
			}
			PlannerResults lastPlannerResults = refContext.getLastResults();
			if (lastPlannerResults == null) {
				return 0.0D;

			}

			// The stored value is a string keyed by this constant; a non-numeric string throws
			// NumberFormatException, which is caught below and reported as 0.
			value = lastPlannerResults.getContributedKPIs().getValue(this);
			if (value != null) {
				return Double.parseDouble(value);
			}

			if (!calculateIfMissing) {
				return 0.0D;
			}

			// Reached only when nothing is stored and the caller allows computation; this
			// recomputes over all time.
			return calculateKPIValue(planner);

		} catch (NumberFormatException e) {
			logger.error(e.getMessage());
		} catch (SynchronizationException e) {
			logger.error(e.getMessage());
		}

		return 0.0D;
	}

	/**
	 * A non-null interval always forces a fresh computation, ignoring both calculateIfMissing and
	 * any stored value.
	 */
	@Override
	public double getValue(ResourcePlanner planner,
			final Interval wantedInterval, boolean calculateIfMissing) {

		// If we need all the times
		if (wantedInterval == null) {
			return getValue(planner, calculateIfMissing);
		}

		// I need to calculate the KPI in the interval
		return calculateKPIValue(planner, wantedInterval);
	}

	@Override
	public double calculateKPIValue(ResourcePlanner planner) {
		return calculateKPIValue(planner, null);
	}

	@Override
	public double calculateKPIValue(ResourcePlanner planner,
			final Interval wantedInterval) {

		// Count of projects in this bucket, returned as a double. A missing or deleted planner
		// context gives -1, while a null planner gives 0.
		double result = 0.0D;

		if (planner == null) {
			return result;
		}

		Context templateContext = planner.getContext();
		if ((templateContext == null) || (templateContext.isDeleted())) {
			return -1.0D;
		}

		// Create the list of base contexts
		List<Context> contextList = initContextList();
		if (contextList == null) {
			contextList = new ArrayList<Context>();
		}
		// The template context's parent is dropped and the template context itself is appended
		// last, so getMatchingTask searches the other bases' selected contexts before falling back
		// to the template context.
		if (contextList.contains(templateContext.getParent())) {
			contextList.remove(templateContext.getParent());
		}
		contextList.add(templateContext);

		// Create the list of projects
		List<Task> templateProjectList = initProjectList(templateContext);
		Iterator<Task> it = templateProjectList.iterator();

		while (it.hasNext()) {

			Task templateProject = it.next();
			// Retrieve the corresponding project in the reference context
			Task refProject =this.getMatchingTask(contextList, templateProject);

			// If a project has no match, no context or no valid duration, the whole loop ends and
			// returns the count gathered so far; that project is not simply skipped.
			if (refProject == null) {
				return result;
			}

			Context refContext = refProject.getContext();
			if (refContext == null) {
				return result;
			}

			ResourcePlanner refPlanner = refContext.getLastPlanner();
			
			// If we need to consider only projects that overlap the "wantedInterval"
			if (wantedInterval != null) {
			    // Tasks are filtered by their allocation in the template planner. A task with no
			    // allocation, or without a start-before-end range, is kept rather than excluded.
			    TaskAllocation allocation = planner.getTaskAllocation(templateProject);
			    if (allocation != null) {
			        DateTime start = allocation.getStartDate();
			        DateTime end = allocation.getEndDate();
			        
			        // If the interval is valid
			        if (start != null && end != null && start.isBefore(end)) {
			            // Calculate the interval associated with the task in the current planner
			            Interval taskInterval = new Interval(start, end);
			            
			            if (!taskInterval.overlaps(wantedInterval)) {
			                // This tasks are not considered in the analysis
			                continue;
			            }
			        }
			    }
			}
			
			// Calculate the task duration
			long templateProjectDuration = getTaskDuration(templateProject,
					planner);
			if (templateProjectDuration < 0) {
				return result;
			}

			// The reference duration is measured on the task matched again inside refContext.
			// refPlanner only serves for the success check in getTaskDuration.
			Task refProjectTask = refContext.getMatchingTask(
					templateProject);
			if (refProjectTask == null) {
				return result;
			}

			long refProjectDuration = getTaskDuration(refProjectTask, refPlanner);
			if (refProjectDuration < 0) {
				return result;
			}

			// A positive delta means the template project takes longer than the reference, in
			// days. Example: a 10-day template against a 2-day reference gives 8, which only
			// ONE_WEEK_LATE counts. A 1-day template against a 2-day reference gives -1, which
			// AHEAD_SCHEDULE counts.
			double delta = (templateProjectDuration - refProjectDuration)
					/ TimeUnit.DAY.length();

			// The buckets are contiguous and half-open: below 0, [0,7), [7,14), [14,28), and 28 or
			// more. Each project therefore falls into exactly one constant.
			switch (this) {
			case AHEAD_SCHEDULE:
				if (delta < 0) {
					result++;
				}
				break;

			case ON_TIME:
				if (delta >= 0 && delta < 7) {
					result++;
				}
				break;
			case ONE_WEEK_LATE:
				if (delta >= 7 && delta < 14) {
					result++;
				}
				break;

			case FOUR_WEEKS_LATE:
				if (delta >= 14 && delta < 28) {
					result++;
				}
				break;

			case MORE_THAN_FOUR_WEEKS_LATE:
				if (delta >= 28) {
					result++;
				}
				break;
			}
		}
		return result;
	}

	@Override
	public boolean isPercent() {
		return false;
	}

	@Override
	public String getId() {
		// Joins the type label and the bucket label with no separator.
		return getTypeName() + getName();
	}

	@Override
	public String getUnit() {
		return KpiResources.PERFORMANCE_UNIT;
	}

	@Override
	public Object getAdapter(Class<?> adapter) {
		return null;
	}

	/**
	 * Creates the list of contexts to be considered as reference
	 */
	private List<Context> initContextList() {
		// Each child of the global context folder that is a Base adds its selected context, unless
		// that context is null or deleted. The method returns null, not an empty list, when the
		// folder is missing or has no children.
		BaseFolder contextFolder = (BaseFolder) ModelManager.getInstance()
				.getContextFactory().getContexts();

		if (contextFolder != null) {
			List<AbstractContext> children = contextFolder.getChildren();
			if (children != null && !children.isEmpty()) {
				List<Context> result = new ArrayList<Context>();

				for (AbstractContext context : children) {
					if (context instanceof Base) {
						Base contextBase = (Base) context;
						logger.debug("Base: " + contextBase.getName());

						Context selectedContext = contextBase.getSelectedContext();
						
						if (selectedContext == null || selectedContext.isDeleted()) {
						    continue;
						}
						
						result.add(selectedContext);
						logger.debug("Context added: " + selectedContext.getName());
					}
				}
				return result;
			}
		}
		return null;
	}

	/**
	 * Given a task, it returns the corresponding task in other context, in the list
	 */
	public Task getMatchingTask(List<Context> contextList, Task templateTask) {
		// Contexts are tried in list order and the first non-null match wins. A null list, or no
		// match, gives null.
		Task result = null;
		
		if (contextList == null) {
		    return result;
		}
		
		for (Context context : contextList) {
			result = context.getMatchingTask(templateTask);
			if (result != null) {
				return result;
			}
		}
		
		return result;
	}

	private List<Task> initProjectList(Context context) {
		List<Task> result = new ArrayList<Task>();
		if (context != null) {
			initProjectList(context.getProjects(), result);
		}
		return result;
	}

	/**
	 * Populates the list of projects starting from "task", descending only into
	 * folders of "ProjectFolder" type
	 */
	private void initProjectList(Task task, List<Task> result) {
		// Recursion descends only through ProjectFolder nodes; any other task type is ignored
		// together with its subtree.
		if (task instanceof ProjectFolder) {
			for (Task child : task.getChildren()) {
				initProjectList(child, result);
			}
		} else if (task instanceof ProjectTask) {
			result.add(task);
		}
	}

	/**
	 * Returns the span in milliseconds. It returns -1 when the task or planner is missing, the
	 * planner did not succeed, a date is missing, or the end comes before the start. The planner
	 * argument is only checked here; the dates come from the last planner of the task's own
	 * context.
	 */
	private long getTaskDuration(final Task task, ResourcePlanner planner) {
		if (task == null || planner == null || !planner.isSuccess()) {
			return -1;
		}

		// Planning interval
		DateTime start = getRealizedStart(task);
		if (start == null) {
			start = getPlannedStart(task);
		}

		DateTime end = getPlannedEnd(task);
		if (end == null) {
			end = getRealizedEnd(task);
		}

		if (start == null || end == null) {
			return -1;
		}

		long startMillis = start.getMillis();
		long endMillis = end.getMillis();

		if (endMillis < startMillis) {
			return -1;
		}

		return endMillis - startMillis;
	}

	// Returns the start date of the allocation for the "task"
	private DateTime getPlannedStart(final Task task) {
		if (task != null) {
			ResourcePlanner planner = task.getContext().getLastPlanner();
			if (planner != null) {
				TaskAllocation allocation = planner.getTaskAllocation(task);
				if (allocation != null) {
					return allocation.getStartDate();
				}
			}
		}
		return null;
	}

	// Returns the end date of the allocation for the "task"
	private DateTime getPlannedEnd(final Task task) {
		if (task != null) {
			ResourcePlanner planner = task.getContext().getLastPlanner();
			if (planner != null) {
				TaskAllocation allocation = planner.getTaskAllocation(task);
				if (allocation != null) {
					return allocation.getEndDate();
				}
			}
		}
		return null;
	}

	private DateTime getRealizedStart(final Task task) {
		if (task != null) {
			ResourcePlanner lastPlanner = task.getContext().getLastPlanner();
			if (lastPlanner != null) {
				AllocationCurve curve = lastPlanner.getProgressCurve(task);
				if (curve != null) {
					// The interval start of the first non-null progress-curve entry is taken as
					// the realized start.
					List entries = curve.getNotNullEntries();
					if (entries != null && entries.size() > 0) {
						SimpleCurve.Entry entry = (SimpleCurve.Entry) entries.get(0);
						if (entry != null) {
							Interval interval = entry.getInterval();
							if (interval != null) {
								return interval.getStart();
							}
						}
					}
				}
			}
		}
		return null;
	}

	private DateTime getRealizedEnd(final Task task) {

		if (task != null) {
			ResourcePlanner lastPlanner = task.getContext().getLastPlanner();
			if (lastPlanner != null) {
				AllocationCurve curve = lastPlanner.getProgressCurve(task);
				if (curve != null) {
					List entries = curve.getNotNullEntries();
					if (entries != null) {
						int size = entries.size();
						if (size > 0) {
							// The interval end of the last non-null entry is taken as the realized
							// end.
							SimpleCurve.Entry entry = (SimpleCurve.Entry) entries.get(size - 1);
							if (entry != null) {
								Interval interval = entry.getInterval();
								if (interval != null) {
									return interval.getEnd();
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	public String getKey() {
		// The key is the fixed prefix plus the constant's name, for example PERFORMANCE-ON_TIME.
		return "PERFORMANCE-" + this;
	}
}
