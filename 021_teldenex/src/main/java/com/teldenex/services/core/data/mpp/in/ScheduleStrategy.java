/*
 * Converts an MPXJ ProjectCalendar into a core Schedule, choosing the conversion from the import
 * option through getStrategy. NONE produces no schedule. STANDARD builds a weekly schedule with
 * seven daily capacities, running Monday to Sunday and read from the calendar's hours. Days the
 * calendar leaves undefined are taken from its chain of base calendars. Every calendar exception,
 * its own and inherited ones, becomes a presence or absence rule. The result is registered in the
 * context before it is returned.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.commons.msproject.in.Schedules;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.schedule.ScheduleRule;
import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.mpp.MSProjectDataConverter;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.Deleter;

import java.util.ArrayList;
import java.util.List;

import net.sf.mpxj.Day;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectCalendarException;
import net.sf.mpxj.ProjectCalendarHours;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;

public enum ScheduleStrategy {
	NONE{
		@Override
		Schedule createSchedule(ProjectCalendar c, Context context, int nbmpd) throws CoreException {
			return null;
		}
	},
	
	STANDARD{
		@Override
		Schedule createSchedule(ProjectCalendar c, Context context, int nbmpd) throws CoreException{
			StandardWeeklySchedule ws;
			double wc[];
			ScheduleRuleContainer wrc;
			
			wc = new double[7];
			// Index 0 is Monday and index 6 is Sunday. A day that neither this calendar nor any
			// base calendar defines passes null hours to importCapacity.
			wc[0] = MSProjectDataConverter.importCapacity(getCalendarHours(c,Day.MONDAY), nbmpd);
			wc[1] = MSProjectDataConverter.importCapacity(getCalendarHours(c,Day.TUESDAY), nbmpd);
			wc[2] = MSProjectDataConverter.importCapacity(getCalendarHours(c,Day.WEDNESDAY), nbmpd);
			wc[3] = MSProjectDataConverter.importCapacity(getCalendarHours(c,Day.THURSDAY), nbmpd);
			wc[4] = MSProjectDataConverter.importCapacity(getCalendarHours(c,Day.FRIDAY), nbmpd);
			wc[5] = MSProjectDataConverter.importCapacity(getCalendarHours(c,Day.SATURDAY), nbmpd);
			wc[6] = MSProjectDataConverter.importCapacity(getCalendarHours(c,Day.SUNDAY), nbmpd);
			
			ws = DomainFactory.createStandardWeeklySchedule();
			ws.setName(c.getName());
			ws.setWeeklyCapacities(wc);
			wrc = DomainFactory.createScheduleRuleContainer();
			// Each exception becomes a rule from its from-date to its to-date, both cut to
			// midnight. A working exception gives PRESENCE; any other gives ABSENCE.
			for(ProjectCalendarException e : getCalendarExceptions(c)){
				ScheduleRule rule = DomainFactory.createScheduleRule();
				rule.setStartDate(new DateMidnight(e.getFromDate()));
				rule.setEndDate(new DateMidnight(e.getToDate()));
				rule.setDescription("");
				rule.setRuleType(e.getWorking()?ScheduleRuleType.PRESENCE:ScheduleRuleType.ABSENCE);
				// A rule the container rejects is logged and deleted rather than aborting the
				// import, so one bad exception does not lose the whole calendar.
				try {
					wrc.addRules(rule);
				} catch (CoreException ce) {
					logger.warn("Invalid ignored rule : "+rule);
					Deleter.delete(rule);
				}
			}
			// The container is attached only after all rules have been added. The schedule goes
			// into the context here, so callers need not add it again.
			ws.affectRuleContainer(wrc);
			context.addSchedules(ws);
			return ws;
		}
		// Returns the hours for day d from c, otherwise from the first base calendar up the chain
		// that defines them, and null when none does. For example, if c has no Saturday hours but
		// its base calendar has, the base calendar's Saturday hours are used.
		private ProjectCalendarHours getCalendarHours(ProjectCalendar c, Day d){
			if (c.getCalendarHours(d)!=null)
				return c.getCalendarHours(d);
			if (c.getBaseCalendar() == null)
				return null;
			return getCalendarHours(c.getBaseCalendar(),d);
		}
		
		// The calendar's own exceptions come first, then those of each base calendar in turn, all
		// in a new list, so c itself is left unchanged.
		private List<ProjectCalendarException> getCalendarExceptions(ProjectCalendar c){
			List<ProjectCalendarException> exceptions = new ArrayList<ProjectCalendarException>(c.getCalendarExceptions());
			if (c.getBaseCalendar()!=null)
				exceptions.addAll(getCalendarExceptions(c.getBaseCalendar()));
			return exceptions;
		}
	};
	public static final Logger logger = Logger.getLogger(ScheduleStrategy.class);
	
	/**
	 * A null option, or any value other than STANDARD, gives NONE.
	 */
	static ScheduleStrategy getStrategy(Schedules in){
		if (in == null)
			return NONE;
		switch(in){
		case STANDARD:
			return STANDARD;
		default:
			return NONE;
		}
	}
	/**
	 * Implementations may return null, as NONE does, so callers must allow for a missing schedule.
	 */
	abstract Schedule createSchedule(ProjectCalendar c, Context context, int nbmpd) throws CoreException;

}
