/*
 * Persistent cluster of resource achievement blocks that stores its context, time unit and
 * reference date in plain fields read and written through the DAO accessors. setContext casts the
 * DAOContext to the core Context class, so any other implementation fails with ClassCastException,
 * while null clears the link.
 */
package com.teldenex.core.model.block;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.core.model.context.Context;
import com.teldenex.services.persistence.dao.block.DAOResourceAchivementCluster;
import com.teldenex.services.persistence.dao.context.DAOContext;

import org.joda.time.DateTime;

/**
 * A block cluster of resource achievements, with its context and the time unit and reference date
 * that its block indexes count from.
 */
public class ResourceAchievementCluster extends BlockCluster implements DAOResourceAchivementCluster {

    /**
     * The opposite attribute names the context's resourceAchievementCluster relation, which this
     * link is the reverse of.
     */
    @MDOneOneRelation(opposite = "resourceAchievementCluster", cascade = false)
    private Context context;

    @MDField
    private TimeUnit timeUnit;

    /**
     * Null until set; nothing here checks that it is set before block indexes are read.
     */
    @MDField
    private DateTime referenceDate;

    @Override
    public DAOContext getContext() {
        return context;
    }

    @Override
    public void setContext(DAOContext ctxt) {
        context = (Context) ctxt;
    }

    @Override
    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    @Override
    public void setTimeUnit(TimeUnit unit) {
        timeUnit = unit;
    }

    @Override
    public DateTime getReferenceDate() {
        return referenceDate;
    }

    @Override
    public void setReferenceDate(DateTime date) {
        referenceDate = date;
    }
}
