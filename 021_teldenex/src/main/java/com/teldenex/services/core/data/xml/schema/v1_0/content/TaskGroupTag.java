/*
 * The constructor creates the group, and setId registers it under the bare id. Each add method
 * wraps a child's already-built object in a one-element Task array for addChildren. A child whose
 * object is null is skipped. Links get the group as their destination in the same way as
 * SingleTaskTag.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.schema.XMLContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

/**
 * Builds a TaskGroup from nested groups, tasks, milestones, constraints and links. CoreException
 * and ValidationException from addChildren and the date setters are recorded in the XMLContext.
 */
public class TaskGroupTag {

	/** Object Fields **/
	private final TaskGroup	group;

	/**
	 * @throws CoreException
	 * 
	 */
	public TaskGroupTag() throws CoreException {
		this.group = DomainFactory.createTaskGroup();
	}

	/** Subtags **/
	public void setId(String id) {
		XMLContext.getXMLContext().objectCreated(group, id);
	}

	public void setName(String name) {
		try {
			group.setName(name);
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}

	/** Getters **/
	TaskGroup getGroup() {
		return group;
	}

	public void addTaskGroup(TaskGroupTag group) {
		if (this.group == null || group.getGroup() == null)
			return;

		try {
			// addChildren takes an array, so each nested group is added as a single-element batch.
			this.group.addChildren(new Task[] { group.getGroup() });
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		} catch (ValidationException e) {
			XMLContext.getXMLContext().addException(new CoreException(e));
		}
	}

	public void addSingleTask(SingleTaskTag task) {
		if (this.group == null || task.getTask() == null)
			return;

		try {
			// The child tag must have built its task before it is added here; a null task is
			// skipped earlier.
			this.group.addChildren(new Task[] { task.getTask() });
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		} catch (ValidationException e) {
			XMLContext.getXMLContext().addException(new CoreException(e));
		}
	}

	public void addRecurrentTask(RecurrentTaskTag task) {
		if (group == null || task.getTask() == null)
			return;

		try {
			this.group.addChildren(new Task[] { task.getTask() });
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		} catch (ValidationException e) {
			XMLContext.getXMLContext().addException(new CoreException(e));
		}
	}

	public void addMilestone(MilestoneTag task) {
		if (group == null || task.getMilestone() == null)
			return;

		try {
			this.group.addChildren(new Task[] { task.getMilestone() });
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		} catch (ValidationException e) {
			XMLContext.getXMLContext().addException(new CoreException(e));
		}
	}

	public void addDateConstraint(DateConstraintTag dateConstraintTag) throws ValidationException, CoreException {
		if (group == null) return;
		
		// This method records nothing; both exceptions go to the caller.
		this.group.setConstraint(dateConstraintTag.getConstraint(), dateConstraintTag.getDay().toDateTime());
	}

	public void addLink(LinkTag link) {
		link.setDest(this.group);
	}

	public void setEarliestStartDate(String value) {
		if (group == null)
			return;
			
		try {
			// The converted date is taken at the start of its day, with no extra day added.
			group.setEarliestStartDate(XMLContext.getXMLContext().getDateConvertor().backTo(value).toDateTime());
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		} catch (ValidationException e) {
			XMLContext.getXMLContext().addException(new CoreException(e));
		}
	}

	public void setLatestEndDate(String value) {
		if (group == null)
			return;
			
		try {
			// Unlike ResourceTag.setAvailableTo, no day is added, so the latest end is the start
			// of the given day.
			group.setLatestEndDate(XMLContext.getXMLContext().getDateConvertor().backTo(value).toDateTime());
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		} catch (ValidationException e) {
			XMLContext.getXMLContext().addException(new CoreException(e));
		}
	}
}
