package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.Duration;

/**
 * Tag &lt;taskGroup&gt;
 */
public class TaskGroupTag extends TaskTag {

	/* null if the group could not be created */
	protected TaskGroup group;

	/**
	 * Default constructor.
	 */
	public TaskGroupTag() {
		// A creation failure is reported rather than thrown. Group and task then stay null, so
		// every setter becomes a no-op.
		try {
			this.group = DomainFactory.createTaskGroup();
			DigesterContext.getInstance().objectCreated(this.group);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while creating a task group", e);
		}
		// The group is also the inherited task, so the TaskTag setters fill the same object.
		this.task = this.group;
	}

	/**
	 * Constructor with an existing task group.
	 * @param mo the task group
	 */
	public TaskGroupTag(final ModelObject mo) {
		// The cast requires a TaskGroup instance.
		this.group = (TaskGroup) mo;
		this.task = this.group;
		DigesterContext.getInstance().objectCreated(this.group);
	}

	/**
	 * @return task
	 */
	@Override
	public Task getInnerTask() {
		return this.task;
	}

	/**
	 * Decode duration string.
	 * @param duration string
	 */
	public void setStoredDuration(final String duration) {
		if (this.group == null) {
			return;
		}
		try {
			// The context's duration converter parses the string. A CoreException is reported, and
			// the stored duration is left unset.
			this.group.setStoredDuration(DigesterContext.getDataConverter().getDurationConverter().backTo(duration));
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	/**
	 * Decode duration string.
	 * @param duration string
	 */
	public void setInitialStoredDuration(final String duration) {
		if (this.group == null) {
			return;
		}
		try {
			this.group.setInitialStoredDuration(DigesterContext.getDataConverter().getDurationConverter()
					.backTo(duration));
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

}
