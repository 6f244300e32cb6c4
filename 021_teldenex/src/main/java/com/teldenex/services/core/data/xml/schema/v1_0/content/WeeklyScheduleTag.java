/*
 * Collects seven daily capacities and writes them to a StandardWeeklySchedule when post is called.
 * The schedule is registered under a "GS-" prefixed id, so ResourceTag and SingleTaskTag can find
 * it through setWeeklySchedule.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.schema.XMLContext;
import com.teldenex.services.core.exception.CoreException;

public class WeeklyScheduleTag {

	private final StandardWeeklySchedule	schedule;

	/**
	 * Index 0 is Monday and index 6 is Sunday. A day that is never set keeps capacity 0.
	 */
	private final double[]					capacities	= { 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * @throws CoreException
	 * 
	 */
	public WeeklyScheduleTag() throws CoreException {
		this.schedule = DomainFactory.createStandardWeeklySchedule();
	}

	/** Subtags **/
	public void setId(String id) {
		// The prefix means the id "3" is stored as "GS-3", the key that the weekly-schedule
		// lookups build.
		XMLContext.getXMLContext().objectCreated(schedule, "GS-" + id);
	}

	public void setName(String name) {
		try {
			schedule.setName(name);
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}

	/** Attributes **/
	public void setMonday(double value) {
		capacities[0] = value;
	}

	public void setTuesday(double value) {
		capacities[1] = value;
	}

	public void setWednesday(double value) {
		capacities[2] = value;
	}

	public void setThursday(double value) {
		capacities[3] = value;
	}

	public void setFriday(double value) {
		capacities[4] = value;
	}

	public void setSaturday(double value) {
		capacities[5] = value;
	}

	public void setSunday(double value) {
		capacities[6] = value;
	}

	/** Getters **/
	StandardWeeklySchedule getSchedule() {
		return schedule;
	}

	public void post() {
		try {
			// post must run after all the day setters, because it passes the whole array in one
			// call.
			schedule.setWeeklyCapacities(capacities);
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}
}
