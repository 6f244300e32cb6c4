package com.teldenex.ui.gantt.wbs.model.gobjects;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGLink;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * WbsGPlanner is a class that contain an TaskPlanner(model). In the
 * WbsGanttView, the implementation of all method where planner is use are in
 * the WbsGPlanner. It's to avoid doing strange actions from the WbsGanttView.
 * 
 * 
 */
public class WbsGPlanner
{

	/**
	 * LOGGER for traces
	 */
	private static final Logger logger = Logger.getLogger(WbsGPlanner.class);

	/**
	 * TaskPlanner
	 */
	private TaskPlanner planner;

	/**
	 * the factory
	 */
	private WbsGFactory factory;

	/**
	 * To know if the planner is already null
	 */
	private boolean isCleared = false;

	/**
	 * To know if it's safe to use the planner
	 * 
	 * @return
	 */
	private boolean isValid()
	{
		// Both references are nulled together by unReferences, so after that every accessor below
		// returns its fallback value instead of touching the planner.
		if (planner != null && factory != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * the constructor
	 * 
	 * @param planner
	 *            the TaskPlanner
	 * @param factory
	 *            the associated factory
	 */
	public WbsGPlanner(TaskPlanner planner, WbsGFactory factory)
	{
		this.planner = planner;
		this.factory = factory;
	}

	/**
	 * To delete the WbsGPlanner for the memory leak
	 */
	public void unReferences()
	{
		// The isCleared check keeps an already cleared factory from being cleared again. The
		// factory is released before this object's own references are dropped.
		if (factory != null && !factory.isCleared())
		{
			factory.unReferences();
		}
		this.factory = null;
		this.planner = null;
		this.isCleared = true;
	}

	/**
	 * To know if the planner is null
	 */
	public boolean isCleared()
	{
		return this.isCleared;
	}

	/**
	 * Get the status of a task
	 * 
	 * @param Task
	 *            : task
	 * @return AllocationStatus: the status
	 */
	public AllocationStatus getStatus(Task task)
	{
		if (isValid())
		{
			if (task != null)
			{
				try
				{
					// Any exception from the planner is logged and becomes a null status, so
					// callers must accept a null AllocationStatus.
					return planner.getStatus(task);
				} catch (Exception e)
				{
					logger.error(e);
				}
			}
		}
		return null;
	}

	/**
	 * To the children of a task
	 * 
	 * @param Task
	 *            : the task
	 * @return List : the list of WbsGTask children
	 */
	public List<IWbsGTask> getWbsGChildren(WbsGTask gParent, Task task)
	{
		List<IWbsGTask> children = new LinkedList<IWbsGTask>();
		if (isValid())
		{
			if (task != null)
			{
				List<Task> list = planner.getChildren(task);
				for (Task taskChild : list)
				{
					if (taskChild != null)
					{
						// The factory receives this planner, and the new WbsGTask calls
						// getWbsGChildren in its constructor, so building one task builds its
						// whole subtree. Null children are skipped and logged.
						children.add(factory.createWbsTask(gParent, taskChild,
								this));
					}
					else
					{
						logger.error("task == null");
					}
				}
			}
		}
		return children;
	}

	/**
	 * To get the links of a task
	 * 
	 * @param task :
	 *            the task
	 * @return list the list of IWbsGLink
	 */
	public List<IWbsGLink> getWbsGLinks(Task task)
	{
		List<IWbsGLink> links = new LinkedList<IWbsGLink>();
		if (isValid())
		{
			if (task != null)
			{
				// Only the predecessor links of the task are turned into IWbsGLink objects. Null
				// links are skipped and logged.
				List<TaskConstraintLink> list = planner
						.getPredecessorLinks(task);
				{
					for (TaskConstraintLink taskLink : list)
					{
						if (taskLink != null)
						{
							IWbsGLink link = factory.createWbsGLink(taskLink);
							links.add(link);
						}
						else
						{
							logger.error("link == null");
						}
					}
				}
			}
		}
		return links;
	}

	/**
	 * To get the times interval of the results
	 * 
	 * @return the interval
	 */
	public Interval getInterval()
	{
		if (isValid())
		{
			return planner.getResultsInterval();
		}
		else
		{
			// Without a planner the results span is a placeholder window starting now and lasting
			// 10,000,000 ms, about 2 h 47 min.
			return new Interval(new DateTime().getMillis(), new DateTime()
					.getMillis() + 10000000L);
		}
	}

	/**
	 * To get the data of the task Status curve
	 * 
	 * @param Task
	 *            task
	 * @return A list of intervals
	 */
	public List<Interval> getIntervalList(RecurrentTask task)
	{
		List<Interval> intervals = new LinkedList<Interval>();

		if (isValid())
		{
			// The recurrent task itself is passed as the curve filter. Only entries with a
			// non-null value become intervals.
			AllocationCurve curve = planner.getAllocationCurve(
					AllocationNature.TASK, new CurveFilter[] { task });
			if (curve != null)
			{
				List<SimpleCurve.Entry> entries = (List<SimpleCurve.Entry>) (List) curve.getNotNullEntries();
				for (SimpleCurve.Entry entry : entries)
				{
					intervals.add(entry.getInterval());
				}
			}
		}

		return intervals;
	}

	/**
	 * To get the task allocation
	 * 
	 * @param Task
	 *            task
	 * @return The task allocation
	 */
	public TaskAllocation getTaskAllocation(Task task)
	{
		if (isValid())
		{
			return planner.getTaskAllocation(task);
		}
		return null;
	}

	/**
	 * To get the progress curve
	 * 
	 * @param Task
	 *            task
	 * @return The progress curve
	 */
	public AllocationCurve getProgressCurve(Task task)
	{
		if (isValid())
		{
			return planner.getProgressCurve(task);
		}
		return null;
	}

	/**
	 * To Refresh the plan
	 * 
	 * @param boolean force : if the plan need to be completely reschedule or
	 *        not
	 * @return TaskPlanner the new planner
	 */
	public TaskPlanner refresh(boolean force)
	{
		if (isValid())
		{
			try
			{
				// The rescheduled planner is returned to the caller, and this object keeps its
				// current planner reference.
				return planner.reschedule(force);
			} catch (ModelException e)
			{
				// On failure the error is logged and shown in a dialog, and null is returned as in
				// the invalid case.
				logger.error("model exception error", e);
				e.printStackTrace();
				ExceptionHandler.showDialog(e);
				return null;
			}
		}
		return null;
	}

	/**
	 * To know if a task is over or not
	 * 
	 * @param Task
	 *            : task
	 * @return boolean
	 */
	public boolean isOver(Task t)
	{
		if (isValid())
		{
			return planner.isOver(t);
		}
		// A cleared planner reports every task as over.
		return true;
	}

	/**
	 * To get the associated factory
	 * 
	 * @return WbsGFactory : the factory
	 */
	public WbsGFactory getFactory()
	{
		return this.factory;
	}

	/**
	 * To get the realized percentage by the task
	 * 
	 * @param Task
	 *            t
	 * @return double : the percentage value
	 */
	public double getAchievedRate(Task t)
	{
		if (isValid())
		{
			return planner.getAchievedRate(t);
		}
		return 0d;
	}

	/**
	 * To know if the task is critical
	 * 
	 * @param t
	 * @return
	 */
	public boolean isCritical(Task t)
	{
		if (isValid())
		{
			return planner.isCritical(t);
		}
		return false;
	}

	public Context getContext()
	{
		if (isValid())
		{
			return planner.getContext();
		}
		return null;
	}
}
