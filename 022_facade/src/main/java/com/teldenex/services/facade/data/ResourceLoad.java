package com.teldenex.services.facade.data;

import com.teldenex.services.facade.SingleTask;

import java.util.Map;

/* ---------------------------------------------------------------------------
 *
 * Interface ResourceLoad
 *
 * Object representing the load quantity hold by a certain resource.
 * The total load can be computed by summing up the total quantities of each
 * task.
 *
 * --------------------------------------------------------------------------- */

public interface ResourceLoad extends Load {

    /**
     * Returns a map with single tasks as keys and quantities as values.
     *
     */

    public Map<SingleTask,Long> getTasksLoad();
}
