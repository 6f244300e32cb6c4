/*
 * Groups task progress entries under one DAOContext for a period bounded by day-level start and
 * end dates, and gives that period a name.
 */
package com.teldenex.services.persistence.dao.progress;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.context.DAOContext;

import java.util.Set;

import org.joda.time.DateMidnight;

public interface DAOProgressSession extends DAOModelObject {

    public DAOContext getContext();
    public void setContext(DAOContext context);

    public DateMidnight getStartDate();
    public void setStartDate(DateMidnight startDate);

    public DateMidnight getEndDate();
    public void setEndDate(DateMidnight endDate);

    /**
     * The set of progresses has no setter here, so it cannot be swapped through this interface.
     */
    public Set<DAOTaskProgress> getTaskProgresses();
    
    public String getName();
    public void setName(String name);
}
