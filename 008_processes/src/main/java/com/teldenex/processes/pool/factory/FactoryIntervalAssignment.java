package com.teldenex.processes.pool.factory;

import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.pool.main.PoolIntervalAssignment;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Factory IntervalAssignment
 */
public class FactoryIntervalAssignment
        extends
        AbstractFactoryObject<IntervalAssignment> {

    public FactoryIntervalAssignment() {
        super();
        // The pool is set here, so the constructor branch below runs only if the pool field is
        // later set to null.
        super.pool = new PoolIntervalAssignment();
    }

    /**
     * @param allocateStartDate long : Allocate Start Date
     * @param allocateEndDate long : Allocate End Date
     * @param quantity double : Quantity of work
     * @param task AbstractTask : Task use for this assigment
     * @param profileTarget AbstractProfile : Profile utilise for this assigment
     * @param profileAvailable AbstractProfile : Profile available for this assigment
     * @return IntervalAssignment
     */
    public IntervalAssignment getNewIntervalAssignment( long allocateStartDate, long allocateEndDate, double quantity, AbstractProcessTask task, AbstractProfile profileTarget, AbstractProfile profileAvailable ) {
        IntervalAssignment interval = null;

        if ( this.pool != null ) {
            // Only begin, end, quantity, task, target and available profiles are set on a pooled
            // object. Its other fields are as the pool returns them.
            interval = this.pool.getObject();
            // change value
            interval.setBegin( allocateStartDate );
            interval.setEnd( allocateEndDate );
            interval.setQuantity( quantity );
            interval.setTask( task );
            interval.setProfileNecessary( profileTarget );
            interval.setProfileAvailable( profileAvailable );
        }
        else {
            interval = new IntervalAssignment( allocateStartDate, allocateEndDate, quantity, task, profileTarget, profileAvailable );
        }
        return interval;
    }
}
