/*
 * Counts, per band of target-date offset, the tasks under a planner's single root task, and
 * reports each band as a KPI. For each task with a target end date, the offset is the target end
 * minus the planned end, in days, taken from the task allocation or else from the progress curve.
 * The counts for all five bands are built together into a static map that every constant shares.
 * That map is rebuilt only when the planner or interval changes. Stored values are read first from
 * the context's last results, and calculation is the fallback.
 */
package com.teldenex.rcp.simulations.model.services.kpi;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.nl.KpiResources;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/***************************************************************************************************
 * Class for goals to target date.
 *
 */
public enum GoalsKPI implements IDoubleKPI
{
	/**
	 * less than -10 days
	 */
	RANGE_MINUS_INF_MINUS_10(-Double.MAX_VALUE, -10, KpiResources.GOALS_MINUS_INF_MINUS_10),
	/**
	 * From -10 to -3 days
	 */
	RANGE_MINUS_10_MINUS_3(-10, -3, KpiResources.GOALS_MINUS_10_MINUS_3),
	/**
	 * From -3 to 3 days
	 */
	RANGE_MINUS_3_PLUS_3(-3, 3, KpiResources.GOALS_MINUS_3_PLUS_3),
	/**
	 * From 3 to 10 days
	 */
	RANGE_PLUS_3_PLUS_10(3, 10, KpiResources.GOALS_PLUS_3_PLUS_10),
	/**
	 * From 10 days to +inf
	 */
	RANGE_PLUS_10_PLUS_INF(10, Double.MAX_VALUE, KpiResources.GOALS_PLUS_10_PLUS_INF);

	private final static Logger logger = Logger.getLogger(GoalsKPI.class);

	/**
	 * Band bounds in days; the outer bands use the largest double magnitude as their open end.
	 */
	private double from;
	private double to;

	private final static RangeFactory rangeFactory = new RangeFactory();

	private String name;

	/**
	 * Cache shared by all five constants: the planner and interval that rangeMap was last built
	 * for.
	 */
	private static ResourcePlanner lastPlanner = null;
	private static Interval lastInterval = null;

	/**
	 * Count of goals per band, keyed by each constant's toRange(); null until a planner is first
	 * seen.
	 */
	private static Map<Range<Double>, Long> rangeMap = null;

	private GoalsKPI(double from, double to, String name)
	{
		this.from = from;
		this.to = to;
		this.name = name;

	}

	/**
	 * Rebuilds rangeMap for lastPlanner, so lastPlanner must be set first. Every band gets an
	 * entry, which is zero when getGoals returns null.
	 */
	private void init(Interval interval)
	{
		if (lastPlanner != null)
		{
			rangeMap = new HashMap<Range<Double>, Long>();
			Map<Task, Double> goals = getGoals(lastPlanner, interval);
			long moreThanMinus10 = 0, moreThanMinus3 = 0, moreThan3 = 0, moreThan10 = 0, lessThan10 = 0;
			if (goals != null)
			{
				// Count goals per range.
				for (Task task : goals.keySet())
				{
					Double value = goals.get(task);
					// Less than -10.
					if (value < -10)
					{
						lessThan10++;
					}
					// From -10 to -3.
					else if (value >= -10 && value < -3)
					{
						moreThanMinus10++;
					}
					// From -3 to 3.
					if (value >= -3 && value < 3)
					{
						moreThanMinus3++;
					}
					// From 3 to 10.
					if (value >= 3 && value < 10)
					{
						moreThan3++;
					}
					// 10 or more.
					if (value >= 10)
					{
						moreThan10++;
					}
				}
			}
			rangeMap.put(RANGE_MINUS_INF_MINUS_10.toRange(), lessThan10);
			rangeMap.put(RANGE_MINUS_10_MINUS_3.toRange(), moreThanMinus10);
			rangeMap.put(RANGE_MINUS_3_PLUS_3.toRange(), moreThanMinus3);
			rangeMap.put(RANGE_PLUS_3_PLUS_10.toRange(), moreThan3);
			rangeMap.put(RANGE_PLUS_10_PLUS_INF.toRange(), moreThan10);
		}
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public double getPercentValue(ResourcePlanner planner)
	{
		// Share of this band among the stored counts of all five bands, using stored values only.
		// Example: stored counts 2, 3, 5, 0, 0 give RANGE_MINUS_3_PLUS_3 5 / 10 * 100 = 50. When
		// all are zero, 0/0 is NaN and 0 is returned.
		double sum = 0d;
		GoalsKPI[] kpis = GoalsKPI.values();
		for (GoalsKPI kpi : kpis)
		{
			sum += kpi.getValue(planner, false);
		}
		double percent = getValue(planner, false) / sum;
		return Double.isNaN(percent) ? 0 : percent * P100;
	}

	@Override
	public String getTypeName()
	{
		return KpiResources.GOALS;
	}

	@Override
	public double getValue(ResourcePlanner planner, boolean calculate)
	{
		if (planner == null)
			return 0;
		try
		{
			// A missing or deleted context, or no last results, yields 0 rather than a
			// calculation.
			Context context = planner.getContext();
			if (context == null || context.isDeleted())
				return 0;
			PlannerResults plannerCache = context.getLastResults();
			if (plannerCache == null)
				return 0;
			// Stored values are looked up by getKey(), the same key KPIMap.setValues writes under;
			// with calculate false a missing value reads as 0.
			String value = plannerCache.getContributedKPIs().getValue(this);
			if (value != null)
			{
				return Double.parseDouble(value);
			}
			else if (!calculate)
			{
				return 0;
			}
			// Calculates over the whole plan, with a null interval.
			return calculateKPIValue(planner);
		}
		catch (NumberFormatException e)
		{
			// Unparsable stored text and synchronization failures are logged and read as 0.
			logger.error(e.getMessage());
			return 0;
		}
		catch (SynchronizationException e)
		{
			logger.error(e.getMessage());
			return 0;
		}
	}

	@Override
	public double getValue(ResourcePlanner planner, Interval interval, boolean calculate)
	{
		// A non-null interval is always calculated, which bypasses stored values and ignores
		// calculate.
		if (interval == null)
		{// No interval: get the whole value
			return getValue(planner, calculate);
		}
		// Calculate value for period
		return calculateKPIValue(planner, interval);
	}

	@Override
	public double calculateKPIValue(ResourcePlanner planner)
	{
		logger.debug("Calculated KPI");
		return calculateKPIValue(planner, null);
	}

	@Override
	public double calculateKPIValue(ResourcePlanner planner, Interval interval)
	{
		logger.debug("Calculated KPI");
		if (planner != null)
		{
			// Returns this constant's count; the other bands' counts stay cached for later calls
			// with the same planner and interval.
			Long count = getGoalCount(planner, interval);
			return count == null ? 0 : count;
		}
		return 0;
	}

	@Override
	public boolean isPercent()
	{
		return true;
	}

	@Override
	public String getId()
	{
		return getTypeName() + getName();
	}

	@Override
	public String getUnit()
	{
		return KpiResources.GOALS_UNIT;
	}

	/**
	 * Builds a new range on each call, so map lookups rely on Range value equality, not identity.
	 */
	public Range<Double> toRange()
	{
		return RangeFactory.createRange(from, to);
	}

	@Override
	public Object getAdapter(Class<?> adapter)
	{
		return null;
	}

	private Long getGoalCount(ResourcePlanner planner, Interval interval)
	{
		return getGoalsPerRange(planner, interval).get(toRange());
	}

	private Map<Range<Double>, Long> getGoalsPerRange(ResourcePlanner planner, Interval interval)
	{
		if (planner != null)
		{
			// Rebuilds when the planner differs from the cached one. With the same planner, it
			// rebuilds when the interval changes, including a change from a non-null interval back
			// to null, but not from null to null.
			if (!planner.equals(lastPlanner))
			{// Changed planner.
				lastPlanner = planner;
				lastInterval = interval;
				init(interval);
			}
			else
			{// The planner is the same, check interval.
				if (lastInterval == null)
				{
					if (interval != null)
					{
						lastInterval = interval;
						init(interval);
					}
				}
				else if (!lastInterval.equals(interval))
				{
					lastInterval = interval;
					init(interval);
				}
			}
		}
		return rangeMap;
	}

	private Map<Task, Double> getGoals(ResourcePlanner planner, Interval interval)
	{
		Map<Task, Double> result = null;
		if (planner != null)
		{
			List<Task> tasks = planner.getTasks();
			// Goals are computed only when the planner has exactly one root task; otherwise the
			// result is null and every band counts zero.
			if (tasks != null && tasks.size() == 1)
			{
				Task task = tasks.get(0);
				List<Task> taskList = new LinkedList<Task>();
				buildTaskList(taskList, task);
				Map<Task, Double> localResult = new HashMap<Task, Double>();
				for (Task tempTask : taskList)
				{
					DateMidnight endDate = tempTask.getTargetEndDate();
					if (endDate != null)
					{
						// A null interval includes every task; otherwise only tasks whose target
						// end falls inside the interval are included.
						if (interval == null || interval.contains(endDate.toDateTime()))
						{
							TaskAllocation allocation = planner.getTaskAllocation(tempTask);
							if (allocation != null)
							{
								// Offset = (target end - planned end) / one day, so a positive
								// value means the planned end comes before the target. Example: a
								// target end five days after the planned end gives 5.0, which
								// counts in RANGE_PLUS_3_PLUS_10.
								localResult.put(tempTask, (endDate.toDateTime().getMillis() - allocation.getEndDate()
										.getMillis()) / (double) TimeUnit.DAY.length());
							}
							else
							{
								// Without an allocation, the end of the progress curve is used;
								// tasks with neither are left out.
								AllocationCurve progressCurve = tempTask.getProgressCurve();
								if (progressCurve != null && progressCurve.size() > 0)
								{
									localResult.put(tempTask, (endDate.toDateTime().getMillis() - progressCurve
											.getEndDate().getMillis()) / (double) TimeUnit.DAY.length());
								}
							}
						}
					}
				}

				result = localResult;
			}
		}
		return result;
	}

	private void buildTaskList(List<Task> taskList, Task task)
	{
		// Depth-first: a task is listed if it has a target end date, and its children are visited
		// either way, except under a SingleTask, whose children are never visited.
		if (task.getTargetEndDate() != null)
		{
			taskList.add(task);
		}
		if (task instanceof SingleTask)
			return;
		for (Task subTask : task.getChildren())
		{
			buildTaskList(taskList, subTask);
		}
	}

	@Override
	public String getKey()
	{
		// The key uses the enum constant name, e.g. GOALS-RANGE_MINUS_3_PLUS_3, matching the key
		// KPIMap stores values under.
		return "GOALS-" + toString();
	}
}
