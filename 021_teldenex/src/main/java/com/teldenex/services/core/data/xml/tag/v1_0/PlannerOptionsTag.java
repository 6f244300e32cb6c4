/*
 * Gathers planner options from XML (start and end times, time unit, ordered priorities, and
 * per-task and per-resource user priority tags) and applies them to a SchedulingConfig in two
 * stages. init writes the general settings as soon as PlannerTag receives the options.
 * initPriorities runs later with a Context, because the user priority tags resolve their tasks and
 * resources against it. Failures are reported through DigesterContext and do not abort reading.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.Priority;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class PlannerOptionsTag extends XMLTag {

	/** Start date */
	private DateTime startDate;
	/** End date */
	private DateTime endDate;
	/** Time unit */
	private TimeUnit unit;
	/** Priority list */
	private final List<Priority> priorities;

	/**
	 * No argument constructor.
	 */
	public PlannerOptionsTag() {
		// Priorities keep document order, and init hands this list to the config.
		priorities = new LinkedList<Priority>();
	}

	public void setMode(String mode) {
		// Nothing
	}

	public void setStartDate(String date) {
		try {
			// A date the converter rejects is reported and leaves startDate as it was, which is
			// null if it was never set.
			startDate = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
		} catch (IllegalArgumentException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while reading planner option start date [").append(date)
							.append("]").toString(), e);
		}
	}

	public void setEndDate(String date) {
		try {
			endDate = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
		} catch (IllegalArgumentException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while reading planner option end date [").append(date)
							.append("]").toString(), e);
		}
	}

	public void setUnit(String unit) {
		// Enum.valueOf needs the exact constant name; an unknown name throws
		// IllegalArgumentException, which this method does not catch.
		this.unit = TimeUnit.valueOf(unit);
	}

	public void setAutoDates(String auto) {
		// nothing
	}

	public void addPriority(PriorityTag tag) {
		priorities.add(tag.getInnerObject());
	}

	/** Store Task priority option found */
	private final Set<TaskUserPriorityTag> taskPriorities = new HashSet<TaskUserPriorityTag>();
	/** Store resource priority option found */
	private final Set<ResourceUserPriorityTag> resourcePriorities = new HashSet<ResourceUserPriorityTag>();

	/**
	 * Both kinds of priority tag are kept in HashSets, so initPriorities walks them in no set
	 * order, not in document order.
	 */
	public void addTaskUserPriority(TaskUserPriorityTag tag) {
		taskPriorities.add(tag);
	}

	public void addResourceUserPriority(ResourceUserPriorityTag tag) {
		resourcePriorities.add(tag);
	}

	/**
	 * Initialization of the planner options.
	 * 
	 * @param config
	 *            context aware scheduling config
	 */
	void init(SchedulingConfig config) {
		try {
			// The four settings share one try block, so the first failing call leaves the later
			// ones unapplied; for example, a CoreException from setPriorities means no scheduling
			// interval is set.
			config.setUsingResources(true);
			config.setGranularity(unit);
			config.setPriorities(priorities);
			// Joda's Interval treats a null instant as now and throws IllegalArgumentException
			// when the end is before the start; that exception is reported like the others.
			config.setSchedulingInterval(new Interval(startDate, endDate));
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while post processing planner option tag init", e);
		} catch (ValidationException e) {
			DigesterContext.getInstance().error("Validation exception while post processing planner option tag init", e);
		} catch (IllegalArgumentException e) {
			DigesterContext.getInstance().error("Exception while post processing planner option tag init", e);
		}
	}

	/**
	 * Runs after init, once a Context is known, because each user priority tag resolves its
	 * resource or task against that context. Each resource tag gives its priority to an option for
	 * every SimpleResource that NodeUtils.getChildren returns for the resolved resource, and each
	 * task tag does so only when its task is a Project. Errors are caught per item, so one failure
	 * does not stop the rest.
	 */
	void initPriorities(SchedulingConfig config, Context context) {
		// resources
		for (ResourceUserPriorityTag tag : resourcePriorities) {
			for (SimpleResource rs : NodeUtils.getChildren(tag.getResource(context), false, SimpleResource.class)) {
				try {
					config.createResourceOption(rs).setPriority(tag.getPriority());
				} catch (CoreException e) {
					DigesterContext.getInstance().error(
							new StringBuilder("Exception while init a resource option for [").append(rs).append("]")
									.toString(), e);
				}
			}
		}
		// projects
		for (TaskUserPriorityTag tag : taskPriorities) {
			Task task = tag.getTask(context);
			if (task instanceof Project) {
				try {
					config.createTaskOption(task).setPriority(tag.getPriority());
				} catch (CoreException e) {
					DigesterContext.getInstance().error(
							new StringBuilder("Exception while init a project option for [").append(task)
									.append("]").toString(), e);
				}
			}
		}
	}

}
