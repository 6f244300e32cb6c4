/*
 * Decorates a RecurrentTask for the biz model. The recurrence settings pass straight through from
 * the wrapped task. The task's occurrences are converted into plain time intervals, one per
 * occurrence.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.task.IRecurrentTask;
import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.unit.time.SimplePeriod;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.task.Occurrence;
import com.teldenex.services.core.bo.task.RecurrentTask;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;

public class BizRecurrentTask
extends BizSingleTask<RecurrentTask>
implements IRecurrentTask, ModelRecurrentTask {

    public BizRecurrentTask(RecurrentTask task) {
        super(task);
    }
    /** {@inheritDoc} */
    public RecurrenceLimitType getLimitType() {
        return getDecorated().getLimitType();
    }

    /** {@inheritDoc} */
    public int getOccurrenceCountLimit() {
        return getDecorated().getOccurrenceCountLimit();
    }

    /** {@inheritDoc} */
    public TimeUnit getDurationUnit() {
        return getDecorated().getDurationUnit();
    }

    /** {@inheritDoc} */
    public Duration getLoadLimit() {
        return getDecorated().getLoadLimit();
    }

    /** {@inheritDoc} */
    public SimplePeriod getDurationPeriod() {
        return getDecorated().getDurationPeriod();
    }

    /** {@inheritDoc} */
    public SimplePeriod getPeriod() {
        return getDecorated().getPeriod();
    }

    /** {@inheritDoc} */
    public List<Interval> getOccurrenceIntervals() {
        // The model-facing name reuses getOccurrences, so both methods return equal but separate
        // lists.
        return getOccurrences();
    }

    /**
     * A new list is built on each call, holding one interval per occurrence in the order the task
     * yields them. Changing the list does not affect the task.
     */
    public List<Interval> getOccurrences() {
        List<Interval> list = new ArrayList<Interval>();
        for( Occurrence occ : task.getOccurrences() ) {
            list.add(occ.getInterval());
        }
        return list;
    }
}
