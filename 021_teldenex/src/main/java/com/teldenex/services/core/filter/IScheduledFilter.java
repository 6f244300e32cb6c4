/*
 * Adds a filter method that also receives a TaskScheduler along with the object.
 */
package com.teldenex.services.core.filter;

import com.teldenex.services.core.planner.TaskScheduler;

public interface IScheduledFilter<E> extends IFilter<E> {
  boolean filter(TaskScheduler scheduler, E obj);
}
