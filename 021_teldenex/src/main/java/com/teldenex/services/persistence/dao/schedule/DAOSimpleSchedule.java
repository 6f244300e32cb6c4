/*
 * A schedule bounded by DateMidnight start and end dates, so each bound is a whole day.
 */
package com.teldenex.services.persistence.dao.schedule;

import org.joda.time.DateMidnight;

public interface DAOSimpleSchedule extends DAOSchedule {

    public DateMidnight getStartDate();

    public void setStartDate(DateMidnight startDate);

    public DateMidnight getEndDate();

    public void setEndDate(DateMidnight endDate);

}
