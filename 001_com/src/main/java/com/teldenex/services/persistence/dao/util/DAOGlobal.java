/*
 * Persistent model contract for one scheduling end date, held as a Joda DateMidnight, a date fixed
 * at the start of its day.
 */
package com.teldenex.services.persistence.dao.util;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateMidnight;

public interface DAOGlobal extends DAOModelObject
{

    DateMidnight getSchedulingEndDate();

    /**
     * Unlike the getter, setting the date may throw PersistenceException.
     */
    void setSchedulingEndDate(DateMidnight schedulingEndDate) throws PersistenceException;
}
