/*
 * Creates weekly schedules, schedule folders and dated rules through DomainFactory. A schedule
 * holds seven daily capacities. Absences and other rules go into a ScheduleRuleContainer, which
 * addAbsences creates on first use.
 */
package com.teldenex.services.core.dao.factory;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.services.core.bo.schedule.ScheduleFolder;
import com.teldenex.services.core.bo.schedule.ScheduleRule;
import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;

import org.joda.time.DateMidnight;

public abstract class ScheduleFactory {

	//----------------------------------------------------------------------------
	// Calendar
	//----------------------------------------------------------------------------

	public static StandardWeeklySchedule createStandardSchedule(String name) throws CoreException {

		// Passes capacity 1 for the first five entries of the weekly array and 0 for the last two.
		return createSchedule(name, 1, 1, 1, 1, 1, 0, 0);
	}

	public static StandardWeeklySchedule create4DaySchedule(String name) throws CoreException {
		// Same as the standard pattern but with the third entry set to 0, leaving four days with
		// capacity.
		return createSchedule(name, 1, 1, 0, 1, 1, 0, 0);
	}

	public static StandardWeeklySchedule createSchedule(String name, double... capacities) throws CoreException {
		// Exactly seven capacities are required, one per weekday entry. Assert rejects any other
		// length before anything is created.
		Assert.length(capacities, 7, "Bad");
		StandardWeeklySchedule schedule = DomainFactory.createStandardWeeklySchedule();
		schedule.setName(name);
		schedule.setWeeklyCapacities(capacities);
		return schedule;
	}

	/**
	 * A storage failure is rethrown unchecked.
	 */
	public static ScheduleFolder createScheduleFolder(String name) {
		try {
			ScheduleFolder folder = DomainFactory.createScheduleFolder();
			folder.setName(name);
			return folder;
		} catch (CoreException e) {
			throw new CoreRuntimeException(e);
		}
	}

	public static void addAbsences(StandardWeeklySchedule schedule, DateMidnight...days) throws CoreException {
		// The container is created only when missing, so repeated calls add rules to the same
		// container.
		if (schedule.getRuleContainer() == null) {
			ScheduleRuleContainer src = DomainFactory.createScheduleRuleContainer();
			schedule.affectRuleContainer(src);
		}

		for (DateMidnight day:days) {
			ScheduleRule rule = DomainFactory.createScheduleRule();
			rule.setCapacity(0);
			// Each absence covers one whole day with capacity 0. For example, a day D gives the
			// rule [D, D+1).
			rule.setEndDate(day.plusDays(1));
			rule.setStartDate(day);
			rule.setRuleType(ScheduleRuleType.ABSENCE);
			schedule.getRuleContainer().addRules(rule);
		}

	}

	/**
	 * Returns a fresh container that is not yet bound to any schedule.
	 */
	public static ScheduleRuleContainer createRuleContainer() throws CoreException {
		return DomainFactory.createScheduleRuleContainer();
	}

	/**
	 * Creates a rule over [start, end) and adds it to the container, which rejects a rule
	 * overlapping one of its own.
	 */
	public static ScheduleRule createRule(ScheduleRuleContainer container, ScheduleRuleType type, DateMidnight start,
			DateMidnight end, double capacity) throws CoreException {
		ScheduleRule rule = DomainFactory.createScheduleRule();
		rule.setCapacity(capacity);
		rule.setEndDate(end);
		rule.setStartDate(start);
		rule.setRuleType(type);
		container.addRules(rule);
		return rule;
	}
}
