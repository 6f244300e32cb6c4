/*
 * Serves as the abstract base for schedules whose record carries its own start and end dates, with
 * subclasses supplying the availability curve for given curve data. Date reads go to the
 * DAOSimpleSchedule record. Each date setter runs the record update inside a Store transaction and
 * turns a PersistenceException into a CoreException.
 */
package com.teldenex.services.core.bo.schedule;

import com.teldenex.commons.curve.AvailabilityCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.schedule.DAOSimpleSchedule;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateMidnight;

@MDClass(abbreviation = "SplScd")
public abstract class SimpleSchedule extends Schedule
{
  protected SimpleSchedule(DAOSimpleSchedule dao)
  {
    super(dao);
  }

  /**
   * Narrows the parent's record to DAOSimpleSchedule; the constructor only accepts that type,
   * which is what the cast expects.
   */
  @Override
  public DAOSimpleSchedule getDataObject()
  {
    return (DAOSimpleSchedule) super.getDataObject();
  }

  /**
   * Subclasses build the availability curve for the given curve data.
   */
  abstract public AvailabilityCurve getAvailabilityCurve(CurveData cd);

  public DateMidnight getStartDate()
  {
    return getDataObject().getStartDate();
  }

  public void setStartDate(final DateMidnight date) throws CoreException
  {
    try
    {
      Store.process(new StoreTransaction()
      {
        public void run() throws PersistenceException
        {
          getDataObject().setStartDate(date);
        }
      }, this);
    } catch (PersistenceException e)
    {
      throw new CoreException(e);
    }
  }

  public DateMidnight getEndDate()
  {
    return getDataObject().getEndDate();
  }

  public void setEndDate(final DateMidnight date) throws CoreException
  {
    try
    {
      Store.process(new StoreTransaction()
      {
        public void run() throws PersistenceException
        {
          getDataObject().setEndDate(date);
        }
      }, this);
    } catch (PersistenceException e)
    {
      throw new CoreException(e);
    }
  }
}
