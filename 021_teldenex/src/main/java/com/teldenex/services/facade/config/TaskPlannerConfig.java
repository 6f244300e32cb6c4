/*
 * Read-only view of a planner's interval, selected tasks, timeline flag and minimum quantity, with
 * no setters.
 */
package com.teldenex.services.facade.config;

import com.teldenex.services.facade.Task;

import java.util.Set;

import org.joda.time.Interval;

public interface TaskPlannerConfig {
    Interval getSchedulingInterval();

    Set<Task> getSelection();

    boolean isTimeline();

    long getMinQuantity();
}
