package com.teldenex.processes.facade.stability;

/**
 * Capacity stability behaviour applied by profile.
 * TASK: the capacity could be assigned by one task ...
 * Capacities will be given at the date according the responsible that requires the resource.
 *
 */
public enum TypeStabilityProfile {

    TASK,               // Responsible can move like responsible
    /**
     * Unlike TASK, capacity is not held for one task and may pass from one task to another.
     */
    NONE;           // Capacity could be move from a task to another task


}
