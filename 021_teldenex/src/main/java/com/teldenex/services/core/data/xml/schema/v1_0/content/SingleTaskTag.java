/*
 * Builds a SingleTask from a task tag. Requirements, constraints, links and schedules are attached
 * as their child tags arrive, and errors are recorded in the XMLContext. The load is only stored
 * when it is set. post later turns it into the task's duration by dividing it by the total
 * quantity of the task's requirements. For that reason post must run after every requirement has
 * been added. addDateConstraint is the one method that lets its exceptions reach the caller.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.factory.RequirementFactory;
import com.teldenex.services.core.data.xml.schema.XMLContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

public class SingleTaskTag {

	/** Object fields **/
	protected final SingleTask	task;

	/** Calculated Fields **/
	private double				load;

	/**
	 * @throws CoreException
	 * 
	 */
	public SingleTaskTag() throws CoreException {
		this.task = DomainFactory.createSingleTask();
	}
	
	/**
	 * Wraps a task that already exists, so subclasses can reuse the setters on their own
	 * SingleTask.
	 */
	protected SingleTaskTag(SingleTask st){
		this.task = st;
	}

	/** Subtags **/
	public void setId(String id) {
		XMLContext.getXMLContext().objectCreated(task, id);
	}

	public void setName(String name) {
		try {
			task.setName(name);
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}

	SingleTask getTask() {
		return task;
	}

	public void setWeeklySchedule(String id) {
		if (id == null)
			return;

		StandardWeeklySchedule schedule = XMLContext.getXMLContext().getModelObject(StandardWeeklySchedule.class, "GS-" + id);

		if (schedule != null) {
			try {
				task.addSchedules(schedule);
			} catch (CoreException e) {
				XMLContext.getXMLContext().addException(e);
			}
		}
	}

	public void setNonWorkingSchedule(String id) {
		if (id == null)
			return;

		StandardWeeklySchedule schedule = XMLContext.getXMLContext().getModelObject(StandardWeeklySchedule.class, "NWS-" + id);

		if (schedule != null) {
			try {
				task.addSchedules(schedule);
			} catch (CoreException e) {
				XMLContext.getXMLContext().addException(e);
			}
		}
	}

	/** Attributes **/
	public void setLoad(double days) {
		// Stores the load as days times TimeUnit.DAY.length(). For example, 2 days gives 2 *
		// DAY.length(). post casts this value to long for the Duration.
		this.load = days * TimeUnit.DAY.length();
	}

	public void post() {

		if (task == null)
			return;

		// The requirements are spread across the load. With a load of 4 days and two requirements
		// of quantity 2 each, the sum is 4, so the duration is the length of 1 day.
		double sumQtt = 0.0;
		for (Requirement req : task.getRequirements())
			sumQtt += req.getQuantity();

		// With no requirements, or quantities that add up to 0, the whole load becomes the
		// duration so there is no division by zero.
		if (sumQtt == 0)
			sumQtt = load;
		else
			sumQtt = load / sumQtt;

		try {
			// The cast drops any fractional part of the quotient.
			task.setDuration(new Duration((long)sumQtt));
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}

	public void addDateConstraint(DateConstraintTag constraint) throws ValidationException, CoreException {

		if (task == null)
			return;

		// Exceptions from setConstraint are not recorded here; they go to the caller.
		task.setConstraint(constraint.getConstraint(), constraint.getDay().toDateTime());
	}

	public void addRoleRequirement(RoleRequirementTag req) {

		if (task == null)
			return;

		try {
			// post sums task.getRequirements(), so requirements added after post do not affect the
			// duration.
			RequirementFactory.createRequirement(this.task, req.getRequiredProfile());
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}

	public void addResourceRequirement(ResourceRequirementTag req) {
		if (task == null)
			return;

		try {
			RequirementFactory.createRequirement(this.task, req.getRequiredProfile());
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}

	public void addLink(LinkTag link) {
		// The link gets this task as its destination; the task itself keeps no link.
		link.setDest(this.task);
	}

	public void setEarliestStartDate(String value) {
		if (task == null)
			return;
			
		try {
			task.setEarliestStartDate(XMLContext.getXMLContext().getDateConvertor().backTo(value).toDateTime());
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		} catch (ValidationException e) {
			// ValidationException is recorded in the XMLContext, like CoreException.
			XMLContext.getXMLContext().addException(new CoreException(e));
		}
	}

	public void setLatestEndDate(String value) {
		if (task == null)
			return;
			
		try {
			task.setLatestEndDate(XMLContext.getXMLContext().getDateConvertor().backTo(value).toDateTime());
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		} catch (ValidationException e) {
			// ValidationException is wrapped in a CoreException so the XMLContext is given the
			// same exception type as elsewhere.
			XMLContext.getXMLContext().addException(new CoreException(e));
		}
	}
}
