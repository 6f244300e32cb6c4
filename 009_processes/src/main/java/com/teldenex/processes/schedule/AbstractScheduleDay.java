package com.teldenex.processes.schedule;

import com.teldenex.processes.facade.interval.IInterval;

import java.util.List;

/**
 * Class treating version of schedule days.
 */
public abstract class AbstractScheduleDay {

    protected List<IInterval>       clientScheduleDay   = null;
    /**
     * Sum of end minus begin over the non-null intervals, recomputed only by calculateTotalLength,
     * so editing the list in place leaves it stale.
     */
    protected long                  totalLength         = 0;

    /**
     * Default constructor.
     */
    public AbstractScheduleDay() {
        super();
    }

    /**
     * Complete constructor.
     * 
     * @param clientScheduleDay
     *        list of unemployed intervals.
     */
    public AbstractScheduleDay(List<IInterval> clientScheduleDay) {
        super();
        this.clientScheduleDay = clientScheduleDay;
        calculateTotalLength();
    }

    /**
     * Deletes references.
     */
    public void terminate() {

        clientScheduleDay = null;
    }

    /**
     * Calculate total day length from interval list.
     */
    protected void calculateTotalLength() {

        totalLength = 0;
        if ( clientScheduleDay != null ) {

            // Overlaps count twice, e.g. [0,10) and [5,15) give 20.
            for ( IInterval interval : clientScheduleDay ) {

                if ( interval != null ) {

                    totalLength += interval.getEnd() - interval.getBegin();
                }
            }
        }
    }

}
