/*
 * Abstract Coefficient that adds a date range made of two Joda DateMidnight values, each persisted
 * as a field.
 */
package com.teldenex.core.model.coefficient;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.dao.coefficient.DAOSimpleCoefficient;

import org.joda.time.DateMidnight;

public abstract class SimpleCoefficient extends Coefficient implements DAOSimpleCoefficient {

    @MDField
    private DateMidnight startDate;

    @MDField
    private DateMidnight endDate;

    @Override
    public DateMidnight getStartDate() {
        return startDate;
    }

    /**
     * Start and end are set independently and never checked against each other, so null dates or
     * an end before the start are kept unchanged.
     */
    @Override
    public void setStartDate(org.joda.time.DateMidnight date) {
        startDate = date;
    }

    @Override
    public DateMidnight getEndDate() {
        return endDate;
    }

    @Override
    public void setEndDate(org.joda.time.DateMidnight date) {
        this.endDate = date;
    }
}
