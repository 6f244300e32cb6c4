/*
 * A capacity interval for assignment details. It is built either from a quantity alone, with
 * density derived, or with an explicit density, and its position coefficient is fixed at 0.
 */
package com.teldenex.processes.interval;

import com.teldenex.processes.facade.interval.IInterval;

public class IntervalAssignmentDetail extends IntervalCapacity implements IInterval {
    public IntervalAssignmentDetail(long begin, long end, double quantity) {
        super(begin, end, quantity);
    }

    public IntervalAssignmentDetail(long begin, long end, double quantity, double density) {
        super(begin, end, quantity, density);
    }

    public int getPositionCoefficient() {
        return 0;
    }
}
