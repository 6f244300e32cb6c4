/*
 * Application-wide notifications, each flagged asynchronous or not; every constant is asynchronous
 * except WORKBENCH_REFRESH, which passes false.
 */
package com.teldenex.rcp.simulations.model.event;

public enum SystemEvent {
  
  DIRTY_DATA,
  FILE_LOCATION_STORED,
  CLEAN_DATA,
  LOGIN,
  PREFERENCE_REFRESH,
  WORKBENCH_REFRESH(false);
  
  private final boolean async;

  private SystemEvent(boolean async) {
    this.async = async;
  }

  private  SystemEvent() {
    this.async = true;
  }

  public boolean isAsynchronous() {
    return async;
  }  
}
