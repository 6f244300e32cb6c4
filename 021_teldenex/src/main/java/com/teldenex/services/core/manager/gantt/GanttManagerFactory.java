/*
 * Exposes one static factory method that wraps the given task scheduler in a new
 * ValidationManagerImpl on every call.
 */
package com.teldenex.services.core.manager.gantt;

import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.services.manager.gantt.ValidationManager;

public abstract class GanttManagerFactory {

    public static ValidationManager createValidationManager(
            TaskScheduler scheduler) {
        return new ValidationManagerImpl(scheduler);
    }

}
