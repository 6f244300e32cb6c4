/*
 * Business object holding a set of schedule rules; rules are added one at a time from an interval,
 * a type, a capacity and a name, and removed as a set.
 */
package com.teldenex.biz.model.schedule;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.IBizObject;
import com.teldenex.commons.enums.ScheduleRuleType;

import java.util.Set;

import org.joda.time.Interval;

public interface IScheduleRuleContainer extends IBizObject {

	Set<IScheduleRule> getIRules();

	void removeScheduleRules(Set<IScheduleRule> rules);

	/**
	 * Returns a schedule rule for the given values and may fail with ApplicationException.
	 */
	IScheduleRule addRule(Interval i, ScheduleRuleType scheduleRuleType,
	        double capacity, String name) throws ApplicationException;
}
