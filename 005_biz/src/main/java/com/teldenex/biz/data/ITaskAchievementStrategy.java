package com.teldenex.biz.data;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.simulation.ISimulation;
import com.teldenex.commons.rules.ValidationException;

import org.joda.time.DateTime;

/**
 * This interface ensure the contract of a strategy that records task
 * achievements and post-processes them for a simulation.
 * 
 */
public interface ITaskAchievementStrategy {

  /**
   * Records one achieved value for a task over the span from start to end.
   */
  void addAchievement(IDataSingleTask task, double value, DateTime start, DateTime end) throws ApplicationException,
                                                                                       ValidationException;

  /**
   * Post-processes the recorded achievements for the given simulation; it may reject them with
   * ValidationException.
   */
  void postProcess(ISimulation simulation) throws ApplicationException, ValidationException;

  /**
   * @return true if this strategy is void
   */
  boolean isVoid();
}
