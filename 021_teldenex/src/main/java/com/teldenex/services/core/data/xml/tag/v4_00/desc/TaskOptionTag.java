/*
 * Builds a task option while an XML document is read: the constructor creates it, marks it
 * selected and registers it with the digester context, then attribute setters fill in selection,
 * scheduling direction and priority, and setTask looks up the task by id and links option and task
 * to each other. If creation fails, the error is reported and the option stays null, so every
 * setter returns without effect.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.enums.SchedulingDirection;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.planner.TaskOption;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Tag <taskOption>
 */
public class TaskOptionTag extends XMLTag {

	private final TaskOption option;

	/**
	 * Default constructor.
	 */
	public TaskOptionTag() {
		TaskOption o = null;
		try {
			o = DomainFactory.createTaskOption();
			// Stays selected unless a selected attribute later sets it to false.
			o.setSelected(true); // default
			DigesterContext.getInstance().objectCreated(o);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while creating a task option", e);
		}
		this.option = o;
	}

	/**
	 * @param value the selected flag to set
	 */
	public void setSelected(final boolean value) {
		if (this.option == null) {
			return;
		}
		try {
			this.option.setSelected(value);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while setting selected [" + value + "] to task option [" + this.option + "]", e);
		}
	}

	/**
	 * @param value the scheduling direction to set
	 */
	public void setSchedulingDirection(final String value) {
		if (this.option == null) {
			return;
		}
		// Enum valueOf throws IllegalArgumentException for an unknown name, and nothing here
		// catches it.
		this.option.setSchedulingDirection(SchedulingDirection.valueOf(value));
	}

	/**
	 * @param p the priority to set
	 */
	public void setPriority(final int p) {
		if (this.option == null) {
			return;
		}
		try {
			this.option.setPriority(p);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while setting priority [" + p + "] to task option [" + this.option + "]", e);
		}
	}

	/**
	 * @return the option
	 */
	public TaskOption getTaskOption() {
		return this.option;
	}

	/**
	 * @param taskId the task to set
	 */
	public void setTask(final String taskId) {
		if (this.option == null) {
			return;
		}
		try {
			// When the lookup returns null, the option stays unattached and no error is reported.
			Task task = (Task) DigesterContext.getInstance().getObject(taskId);
			if (task != null) {
				// Both sides are set, so the option knows its task and the task lists the option.
				this.option.setTask(task);
				task.addTaskOption(this.option);
			}
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while setting task [" + taskId + "] to task option [" + this.option + "]", e);
		}
	}

}
