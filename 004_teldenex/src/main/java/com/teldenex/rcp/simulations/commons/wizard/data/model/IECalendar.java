/*
 * Turns per-day presence and absence figures into single-day rules on a wrapped calendar. Each
 * addCalendarRule call builds a rule from the factory in IEHelper, sets its start and end to the
 * given date, and attaches it to the calendar. getCalendar passes the calendar on, for example to
 * IEResourceSet.addCalendar.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.model;

import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.rcp.simulations.commons.wizard.data.IEHelper;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class IECalendar {

	private static Logger logger = Logger.getLogger(IECalendar.class);
	private Calendar aCalendar;
	/**
	 * Fallback presence length in minutes (8 hours), used as the divisor when no positive daily
	 * presence is given.
	 */
	public static long DEFAULT_WORKING_DAY_MINUTES =480;
	
	public IECalendar(Calendar calendar) throws ModelException {
		this.aCalendar = calendar;
	}

	public void addCalendarRule(DateTime rDate, float dailyPresence, long dailyWorking, boolean isAbsence) throws ModelException {
		if(aCalendar!=null){
			CalendarRule rule= IEHelper.IECalendar.getInstance().createCalendarRule();
			if(rule!=null){
				// With a null date the rule is built but never added to the calendar.
				if(rDate!=null){
					rule.setStartDate(rDate);
					rule.setEndDate(rDate);
					
					// Presence capacity is the ratio of working minutes to presence minutes
					if(isAbsence == false){
						rule.setRuleType(ScheduleRuleType.PRESENCE);
						// For example, 420 working minutes over 480 presence minutes gives
						// capacity 0.875; with zero or negative presence, 240 working minutes over
						// the default 480 gives 0.5.
						if(dailyPresence>0){
							rule.setCapacity(dailyWorking/dailyPresence);
						}else{
							rule.setCapacity((float) dailyWorking/DEFAULT_WORKING_DAY_MINUTES);
						}
					}else{
						// Absence rules get no capacity, so the working and presence figures are
						// ignored.
						rule.setRuleType(ScheduleRuleType.ABSENCE);
					}
					aCalendar.addCalendarRule(rule);
			}
			}else{
				logger.error("Calendar factory returned null creating a calendar rule");
			}
		}else{
			logger.error("Calendar factory returned null creating a calendar");
		}
	}

	public Calendar getCalendar() {
		return aCalendar;
	}

	
}
