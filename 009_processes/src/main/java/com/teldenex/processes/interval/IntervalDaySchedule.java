/*
 * A capacity interval with density derived from the given quantity and a fixed position
 * coefficient of 0. IntervalWork reads these intervals as the entries of a day profile's schedule.
 */
package com.teldenex.processes.interval;

import com.teldenex.processes.facade.interval.IInterval;

public class IntervalDaySchedule extends IntervalCapacity implements IInterval {
    public IntervalDaySchedule(long timeStartDaySchedule, long timeEndDaySchedule, double qty) {
        super(timeStartDaySchedule, timeEndDaySchedule, qty);
    }

    public int getPositionCoefficient() {
        return 0;
    }
}
