package com.teldenex.services.facade.data;

import com.teldenex.services.facade.ResourceSet;

import java.util.Map;

/* ---------------------------------------------------------------------------
 *
 * Interface TaskLoad
 *
 * Object representing the load quantity dedicated to a certain task.
 * The total load can be computed by summing up the total quantities of each
 * resource set.
 *
 * --------------------------------------------------------------------------- */

public interface TaskLoad extends Load {

    /**
     * Returns a map with resource sets as keys and quantities as values.
     *
     */

    public Map<ResourceSet,Long> getResourcesLoad();
}
