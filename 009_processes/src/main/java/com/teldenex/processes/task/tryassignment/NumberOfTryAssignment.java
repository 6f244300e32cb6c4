/*
 * Limits how many times an allocation may be retried by counting enableToTryAgain calls against a
 * cap of 20. Once the cap is reached, a blocked flag latches. restoreValue clears the count, the
 * stored interval and the block.
 */
package com.teldenex.processes.task.tryassignment;

import com.teldenex.processes.interval.AbstractIntervalProcess;

public class NumberOfTryAssignment {
  private boolean possibleAllocation = true;
  private AbstractIntervalProcess interval = null;
  private int value = 0;
  private final static int max = 20;

  public NumberOfTryAssignment() {
  }
  /**
   * increaseNumberOfTry
   *
   * @param newInterval AbstractIntervalProcess
   */
  private void increaseNumberOfTry(AbstractIntervalProcess newInterval) {
    // The count grows on the first interval and on any repeat with equal begin and end; a
    // different interval replaces the stored one without changing the count.
    if (interval != null) {
      if ( (newInterval.getBegin() == interval.getBegin()) &&
               (newInterval.getEnd() == interval.getEnd())) {
        value ++;
      } else {
        interval = newInterval;
      }
    } else {
      value ++;
      interval = newInterval;
    }
  }
  /**
   * enableToTryAgain
   *
   * @param newInterval AbstractIntervalProcess
   * @return boolean
   */
  public boolean enableToTryAgain(AbstractIntervalProcess newInterval) {
     boolean result = true;

    if (!this.possibleAllocation) {
      result = false;
    } else {
      // With a repeated interval, 20 calls return true and the 21st returns false.
      if (value >= NumberOfTryAssignment.max) {
        result = false;
        this.possibleAllocation = false;
      } else {
         increaseNumberOfTry(newInterval);
      }
    }
    return result;
  }

  public void restoreValue() {
    this.interval = null;
    this.value = 0;
    this.possibleAllocation = true;
  }
  public boolean isPossibleAllocation() {
    return possibleAllocation;
  }

  public void setPossibleAllocation(boolean possibleAllocation) {
    this.possibleAllocation = possibleAllocation;
  }
}
