/*
 * Builds one ScheduleRule for a single-day exception, which ResourceTag.addScheduleException adds
 * to the resource. If creating the rule fails, the error is recorded, rule stays null, and every
 * setter then does nothing.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.services.core.bo.schedule.ScheduleRule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.schema.XMLContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

/**
 * Un exception tag de un schedule
 * 
 */
public class ScheduleExceptionTag {

	private ScheduleRule	rule		= null;

	public ScheduleExceptionTag() {
		try {
			this.rule = DomainFactory.createScheduleRule();
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}

	public void setDay(String day) {
		if (rule == null)
			return;

		DateMidnight date = XMLContext.getXMLContext().getDateConvertor().backTo(day);
		try {
			rule.setStartDate(date);
			// The end is the following midnight, so the rule covers exactly the one given day.
			rule.setEndDate(date.plusDays(1));
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}

	public void setCapacity(double value) {
		if (rule == null)
			return;

		try {
			// Capacity 0 marks the day as an absence. Any other value, including a negative one,
			// is a presence with that capacity.
			if (value == 0.0) {
				rule.setRuleType(ScheduleRuleType.ABSENCE);
				rule.setCapacity(0.0);
			} else {
				rule.setRuleType(ScheduleRuleType.PRESENCE);
				rule.setCapacity(value);
			}
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}

	ScheduleRule getRule() {
		return rule;
	}
}
