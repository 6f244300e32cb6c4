/*
 * Turns an MPXJ project calendar into a model schedule, or into nothing, depending on the user's
 * schedule import choice. getStrategy maps the imported Schedules option to a constant, and
 * callers then call createSchedule on it for each calendar. NONE yields null. STANDARD derives
 * seven weekday capacities and day-by-day presence or absence rules from the calendar and its base
 * calendars, then files the schedule into the schedule model folder for the requested type.
 */
package com.teldenex.biz.data.mpp.schedule;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.data.mpp.MSProjectDataConverter;
import com.teldenex.biz.data.mpp.MppHelper;
import com.teldenex.biz.model.schedule.IScheduleRuleContainer;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.schedule.ModelScheduleFolder;
import com.teldenex.biz.ui.model.ScheduleModel;
import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.commons.msproject.in.Schedules;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import net.sf.mpxj.Day;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectCalendarException;
import net.sf.mpxj.ProjectCalendarHours;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Used to import calendars from Micorosoft Project. All calendars present in the Microsoft Project file will be
 * brought to a model schedule. 
 */
public enum ScheduleStrategy {
	
	NONE {
		
		@Override
		ModelSchedule createSchedule(ProjectCalendar calendar, ScheduleModel scheduleModel, ScheduleModel.ScheduleType type, MppHelper helper) {
			return null;
		}
		
	},
	STANDARD {
		
		@Override
		ModelSchedule createSchedule(final ProjectCalendar calendar, final ScheduleModel scheduleModel, ScheduleModel.ScheduleType type, final MppHelper helper) {
			
			// Indexed Monday at 0 through Sunday at 6, the order in which the array is filled and
			// handed to the helper as the weekly capacity pattern.
			final double[] capacities = new double[7];
			// Minutes per working day from the project header, passed with each day's hours to
			// importCapacity.
			final int nbmpd = calendar.getParentFile().getProjectHeader().getMinutesPerDay().intValue();
			capacities[0] = MSProjectDataConverter.importCapacity(getCalendarHours(calendar, Day.MONDAY), nbmpd);
			capacities[1] = MSProjectDataConverter.importCapacity(getCalendarHours(calendar, Day.TUESDAY), nbmpd);
			capacities[2] = MSProjectDataConverter.importCapacity(getCalendarHours(calendar, Day.WEDNESDAY), nbmpd);
			capacities[3] = MSProjectDataConverter.importCapacity(getCalendarHours(calendar, Day.THURSDAY), nbmpd);
			capacities[4] = MSProjectDataConverter.importCapacity(getCalendarHours(calendar, Day.FRIDAY), nbmpd);
			capacities[5] = MSProjectDataConverter.importCapacity(getCalendarHours(calendar, Day.SATURDAY), nbmpd);
			capacities[6] = MSProjectDataConverter.importCapacity(getCalendarHours(calendar, Day.SUNDAY), nbmpd);
			
			ModelSchedule schedule = helper.createSchedule(calendar.getName(), capacities);
			
			final IScheduleRuleContainer container = schedule.getScheduleRuleContainer();
			
			// The calendar's own exceptions come first, followed by those of each base calendar up
			// the chain, so inherited exceptions also produce rules.
			for(ProjectCalendarException ex: getCalendarExceptions(calendar)) {
				
				// Each exception range is split into single-day intervals, so one rule is added
				// per day.
				List<Interval> list = TimeUnit.DAY.getIntervals(new DateTime(ex.getFromDate()), new DateTime(ex.getToDate()));
				
				for(Interval interval: list) {
					
					try {
						
						// Working exceptions become full presence rules (1.0) and non-working ones
						// become absence rules (0.0). A rule the container rejects with
						// ApplicationException is logged, and the remaining days still get their
						// rules.
						if(ex.getWorking())
							container.addRule(interval, ScheduleRuleType.PRESENCE, 1.0, "");
						else
							container.addRule(interval, ScheduleRuleType.ABSENCE, 0.0, "");
						
					} catch (ApplicationException e) {
						logger.error("Exception", e);
					}
					
				}
			}
			// Registers the new schedule under the folder for the requested type before returning
			// it.
			ModelScheduleFolder folder = scheduleModel.getFolder(type);
			folder.addModelChild(schedule);
			
			return schedule;
						
		}
		
		// Walks up the base calendar chain until a calendar defines hours for the day, and returns
		// null when none in the chain does.
		private ProjectCalendarHours getCalendarHours(ProjectCalendar calendar, Day day) {
			if(calendar.getCalendarHours(day) != null)
				return calendar.getCalendarHours(day);
			else if(calendar.getBaseCalendar() == null)
				return null;
			else
				return getCalendarHours(calendar.getBaseCalendar(), day);
		}
		
		private List<ProjectCalendarException> getCalendarExceptions(ProjectCalendar calendar) {
			
			List<ProjectCalendarException> exceptions = new ArrayList<ProjectCalendarException>(calendar.getCalendarExceptions());
			if(calendar.getBaseCalendar() != null)
				exceptions.addAll(getCalendarExceptions(calendar.getBaseCalendar()));
			
			return exceptions;
			
		}
		
	};
	
	public final static Logger logger = Logger.getLogger(ScheduleStrategy.class);
	
	/**
	 * A null option and any value other than STANDARD both fall back to NONE, so no schedules are
	 * created.
	 */
	static ScheduleStrategy getStrategy(Schedules s) {
		if(s == null)
			return NONE;
		switch(s) {
		case STANDARD: return STANDARD;
		default: return NONE;
		}		
	}
	
	abstract ModelSchedule createSchedule(ProjectCalendar calendar, ScheduleModel scheduleModel, ScheduleModel.ScheduleType scheduleType, MppHelper helper);

}
