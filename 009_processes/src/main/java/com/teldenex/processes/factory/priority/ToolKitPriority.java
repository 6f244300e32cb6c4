/*
 * Supplies the two obligatory task priority criteria, link constraint then task type, once as new
 * priority objects and once as PriorityTaskType values in the same order. Each call returns a new
 * list.
 */
package com.teldenex.processes.factory.priority;

import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.priority.task.AbstractPriorityTask;
import com.teldenex.processes.priority.task.PriorityLinkConstraint;
import com.teldenex.processes.priority.task.PriorityTypeTask;

import java.util.LinkedList;
import java.util.List;

public final class ToolKitPriority {

	/**
	 * Creates new PriorityLinkConstraint and PriorityTypeTask instances on each call, so callers
	 * never share these objects.
	 */
	public static List<AbstractPriorityTask> getTaskPriorityObligatory() {
		final List<AbstractPriorityTask> list = new LinkedList<AbstractPriorityTask>();

		AbstractPriorityTask priority = null;
		priority = new PriorityLinkConstraint();
		list.add(priority);

		priority = new PriorityTypeTask();
		list.add(priority);

		return list;
	}

	/**
	 * Enum counterpart of getTaskPriorityObligatory; each list in FactoryPriorityTaskMultiStandard
	 * begins with these two values.
	 */
	public static List<PriorityTaskType> getTaskTypePriorityObligatory() {
		final List<PriorityTaskType> list = new LinkedList<PriorityTaskType>();

		list.add(PriorityTaskType.LINK_CONSTRAINT);
		list.add(PriorityTaskType.TYPE_TASK);
		return list;
	}

}
