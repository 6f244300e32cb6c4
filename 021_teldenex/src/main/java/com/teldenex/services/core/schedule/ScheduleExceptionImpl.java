/*
 * Immutable value holder for a schedule exception: the constructor stores the two dates, rule type
 * and capacity, and each getter returns its field unchanged.
 */
package com.teldenex.services.core.schedule;

import com.teldenex.commons.enums.ScheduleRuleType;

import org.joda.time.DateTime;

class ScheduleExceptionImpl implements ScheduleException {

    private final DateTime startDate;
    private final DateTime endDate;
    private final ScheduleRuleType type;
    private final double capacity;


    /**
     * Values are stored as given with no checks, so null dates or an end before the start are
     * kept.
     */
    ScheduleExceptionImpl(DateTime startDate, DateTime endDate, ScheduleRuleType type, double capacity) {
        super();
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
        this.capacity = capacity;
    }

    @Override
    public double getCapacity() {
        return capacity;
    }

    @Override
    public DateTime getEndDate() {
        return endDate;
    }

    @Override
    public DateTime getStartDate() {
        return startDate;
    }

    @Override
    public ScheduleRuleType getType() {
        return type;
    }


}
