package com.teldenex.services.facade.config;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.facade.Task;

import java.util.Set;

import org.joda.time.Interval;

/* ----------------------------------------------------------------------
 *
 * Interface TaskPlannerConfig
 *
 * Contains all the parameters used by the task planner during scheduling.
 *
** ----------------------------------------------------------------------*/

public interface TaskPlannerConfig {

    /**
     * Returns the unit of this configuration.
     */

    public TimeUnit getGranularity();

    /**
     * Returns the scheduling period, also referred as <tt>horizon</tt>.
     * The scheduling period corresponds to the duration during which the
     * scheduling is to be considered. This period must begin with a day.
     * and should not be too large (i.e. the interval end point day isn't
     * included).
     *
     */

    public Interval getSchedulingInterval();

    /**
     * Returns the set of affected tasks for scheduling.
     *
     */

    public Set<Task> getSelection();

    /**
     * Returns <tt>true</tt> if the scheduling is done in timeline mode.
     *
     */

    public boolean isTimeline();

    public long getMinQuantity();
}
