package com.teldenex.services.core.data.xml.tag;

import com.teldenex.biz.planner.curve.CurveProfileManager;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.planner.SchedulerDriver;

import java.util.Set;

/**
 * A PlannerData tag contains all result from a scheduling execution
 * 
 */
public interface IPlannerResultsTag {

    /**
     * Get the allocations
     * 
     * @return
     */
    public Set<TaskAllocation> getAllocations();

    /**
     * 
     * @return the SchedulerDriver used during the planner execution
     */
    public SchedulerDriver getSchedulerDriver();

    /**
     * 
     * @return the CurveProfileManager used during the planner execution
     */
    public CurveProfileManager getCurveProfileManager();

}
