/*
 * One validated slice of work: resource and requirement IDs, start and end dates, an interval, a
 * long quantity that can be changed, and a delete operation that may fail.
 */
package com.teldenex.biz.model.validation;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.IBizObject;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public interface IValidationBlock extends IBizObject {

    public String getResourceID();

    public String getRequirementID();

    public DateTime getStartDate();

    public DateTime getEndDate();

    public long getQuantity();

    public void setQuantity(long qtt);

    public Interval getInterval();

    public void delete()
            throws ApplicationException;
}
