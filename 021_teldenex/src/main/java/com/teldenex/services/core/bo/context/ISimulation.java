/*
 * Declares the view of a schedulable simulation that other code relies on: its start, end and
 * origin days and its overall interval. It also exposes the resource roots and the per-nature task
 * root containers it plans over, and the Plan it hangs from. The setters attach the scheduler, its
 * data and its configuration, and the two configuration setters can fail with CoreException.
 */
package com.teldenex.services.core.bo.context;

import com.teldenex.biz.planner.SchedulerData;
import com.teldenex.services.core.bo.Schedulable;
import com.teldenex.services.core.bo.block.AllocationCluster;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.persistence.enums.TaskNature;

import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public interface ISimulation extends Schedulable
{
    public DateMidnight getEndDate();

    public DateMidnight getOrigin();

    public DateMidnight getStartDate();

    public Set<AbstractResource> getResourceRoots();

    public AllocationCluster getValidValidationCluster();

    public RootContainer getRootContainer(TaskNature nature);

    public Interval getInterval();

    public Plan getBaseContext();

    public String getId();

    public String getName();

    public void setSchedulingConfig(ISchedulingConfig config) throws CoreException;

    public long getXMLSequence();

    /**
     * Interface methods are implicitly public even without the modifier, so implementations must
     * declare these three methods public.
     */
    void setSchedulerData(SchedulerData data);

    void setScheduler(ResourceScheduler scheduler);

    void setSchedulingConfig(SchedulingConfig newConfig) throws CoreException;
}
