/*
 * Progress entry for a single task, adding two durations, a start and end day and a numeric user
 * value to the inherited progress fields, while getTask and setTask narrow the task type to
 * DAOSingleTask.
 */
package com.teldenex.core.model.progress;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.dao.progress.DAOSingleTaskProgress;
import com.teldenex.services.persistence.dao.task.DAOSingleTask;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

public class SingleTaskProgress extends TaskProgress implements DAOSingleTaskProgress
{
  @MDField
  private Duration delta;
  @MDField
  private Duration accomplished;

  @MDField
  private DateMidnight startDate;
  @MDField
  private DateMidnight endDate;

  /**
   * A primitive double, so an entry never given a value reads as 0.0 rather than null, unlike the
   * Duration and date fields.
   */
  @MDField
  private double userData;

  @Override
  public Duration getAccomplished()
  {
    return accomplished;
  }

  @Override
  public Duration getDelta()
  {
    return delta;
  }
  
  
  @Override
  public DAOSingleTask getTask()
  {
    // Throws ClassCastException if the stored task is not a DAOSingleTask, for example one set
    // through the inherited setTask(DAOTask); null is returned as is.
    return (DAOSingleTask) super.getTask();
  }

  
  @Override
  public void setAccomplished(Duration duration)
  {
    accomplished = duration;
  }

  @Override
  public void setDelta(Duration duration)
  {
    delta = duration;
  }
  
  @Override
  public void setTask(DAOSingleTask task)
  {
    super.setTask(task);
  }

  @Override
  public DateMidnight getEndDate()
  {
    return endDate;
  }

  @Override
  public DateMidnight getStartDate()
  {
    return startDate;
  }

  @Override
  public void setEndDate(DateMidnight date)
  {
    this.endDate = date;
  }

  @Override
  public void setStartDate(DateMidnight date)
  {
    this.startDate = date;
  }
  
  @Override
  public double getUserData() {
    return userData;
  }

  @Override
  public void setUserData(double value) {
    userData = value;
  }
}
