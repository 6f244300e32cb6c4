/*
 * Works in both directions. The reading constructors create or adopt a TaskGroup, register it with
 * DigesterContext, and store it in the inherited task field as well, so TaskTag's setters act on
 * it. The writing constructor builds a task-group element from an existing group with its name,
 * durations, a nested tasks element and the common task attributes and sub tags.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.TagFactory;
import com.teldenex.services.core.exception.CoreException;

import java.util.List;

/**
 * Describes a task group.
 */
public class TaskGroupTag extends TaskTag {

	/**
	 * Always holds the same object as super.task in the reading constructors.
	 */
	protected TaskGroup group;

	/**
	 * Creates a new task group
	 */
	public TaskGroupTag() {
		try {
			this.group = DomainFactory.createTaskGroup();
			DigesterContext.getInstance().objectCreated(group);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while creating a task group", e);
		}
		// Assigned even when creation failed, leaving task null so the inherited setters return
		// early.
		super.task = this.group;
	}

	/**
	 * Wraps around an existing task
	 * 
	 * @param mo
	 *            the existing task
	 */
	public TaskGroupTag(ModelObject mo) {
		this.group = (TaskGroup) mo;
		super.task = this.group;
		DigesterContext.getInstance().objectCreated(group);
	}

	/**
	 * This constructor sets neither group nor task, so getInnerTask returns null for a tag built
	 * this way.
	 */
	public TaskGroupTag(TaskGroup group) {
		super();
		setTagName("task-group");
		setAttribute("name", group.getName());
		// Set duration fields
		if (group.getStoredDuration() != null) {
			// Null durations are skipped instead of being written as empty attributes.
			setAttribute("storedDuration", DigesterContext.getDataConverter()
					.getDurationConverter().to(group.getStoredDuration()));
		}

		if (group.getInitialStoredDuration() != null) {
			setAttribute("initialStoredDuration",
					DigesterContext.getDataConverter().getDurationConverter()
							.to(group.getInitialStoredDuration()));
		}

		// Set children tasks

		List<Task> list = group.getChildren();
		// Children are converted one by one through TagFactory and wrapped in a single tasks
		// element. A group without children gets no such element.
		if (!list.isEmpty()) {
			XMLTag tag = new XMLTag("tasks");
			for (Task t : list) {
				tag.addSubTag(new TagFactory().createTaskTag(t));
			}

			this.addSubTag(tag);
		}
		// Added after the tasks element, so children appear before the common attributes, links
		// and constraints in the output.
		super.addCommonSubTags(group);
	}
	
	@Override
	public Task getInnerTask() {
		return super.task;
	}

}
