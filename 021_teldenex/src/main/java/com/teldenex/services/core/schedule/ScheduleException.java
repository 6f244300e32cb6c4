/*
 * Read-only view of a dated schedule exception: start, end, rule type and capacity.
 */
package com.teldenex.services.core.schedule;

import com.teldenex.commons.enums.ScheduleRuleType;

import org.joda.time.DateTime;

public interface ScheduleException {

    DateTime getStartDate();

    DateTime getEndDate();

    ScheduleRuleType getType();

    double getCapacity();
}
