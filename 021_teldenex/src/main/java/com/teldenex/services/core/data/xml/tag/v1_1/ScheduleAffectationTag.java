package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.util.DigesterUtils;

// ************************************************************************************************************ //
//                                                    CALENDAR                                                 //
// ************************************************************************************************************ //

/**
 * Schedule affectation XML tag.
 */
public class ScheduleAffectationTag extends XMLTag {

	// ================================================================================================================
	// ATTRIBUTES

	/**
	 * Affected schedule.
	 */
	private Schedule schedule;

	// ================================================================================================================
	// INITIALIZATION

	/**
	 * Constructor for the digester
	 */
	public ScheduleAffectationTag() {
	}

	/**
	 * (De)serialization constructor.
	 * 
	 * @param sched schedule to serialize
	 */
	public ScheduleAffectationTag(Schedule sched) {
		schedule = sched;
		setTagName("schedule");
		// The id is written under the name attribute, so reading it back takes the id branch of
		// setName.
		setAttribute("name", schedule.getId());
	}

	// ================================================================================================================
	// INTERNAL METHODS

	/**
	 * Sets the affected schedule from its id or name.
	 * 
	 * @param path : the schedule id or name
	 */
	public void setName(String path) {
		// The name of the schedule can be an id or a name
		if (DigesterUtils.isId(path)) {
			// Ids resolve through objects known to the digester context.
			schedule = (Schedule) DigesterContext.getInstance().getObject(path);
		} else {
			// Otherwise the value is matched as a schedule name in the digester context.
			schedule = DigesterContext.getInstance().getObject(Schedule.class, path);
		}
	}

	// ================================================================================================================
	// ACCESSORS

	/**
	 * Returns the affected schedule.
	 * 
	 * @return the affected schedule
	 */
	public Schedule getAffectedSchedule() {
		return schedule;
	}

}
