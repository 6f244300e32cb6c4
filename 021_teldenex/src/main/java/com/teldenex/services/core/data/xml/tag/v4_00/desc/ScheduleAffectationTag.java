/*
 * Resolves a schedule named in XML to a Schedule registered in DigesterContext. The value is
 * looked up by id when DigesterUtils recognises it as one, and by class and path otherwise;
 * getAffectedSchedule returns the result.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.util.DigesterUtils;

public class ScheduleAffectationTag  extends XMLTag {

	private Schedule schedule;

	public void setName(final String path){
		if (DigesterUtils.isId(path)) {
			schedule = (Schedule) DigesterContext.getInstance().getObject(path);
		}
		// Not an id: look the schedule up by its path
		else {
			
			schedule =  DigesterContext.getInstance().getObject(Schedule.class, path);
		}
	}


	public Schedule getAffectedSchedule(){
		return schedule;
	}

}
