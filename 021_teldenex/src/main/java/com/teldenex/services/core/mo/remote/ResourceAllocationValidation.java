/*
 * Rebuilds the validation blocks of target resources from their source resources. For each
 * registered pair it deletes the target's validation blocks that are tied to neither a task
 * allocation nor a requirement. It then takes the source context scheduler's resource allocation
 * curve, filtered to the source resource and to tasks whose project the current real user cannot
 * write, sums it per day, and creates one allocation block on the target for each non-null day.
 */
package com.teldenex.services.core.mo.remote;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.user.Permission;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.dao.factory.ValidationFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.services.core.filter.allocation.CurveFilterFactory;
import com.teldenex.services.core.filter.allocation.CustomCurveFilter;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.user.CurrentUser;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

/**
 * Resource allocation validation implementation. Fills the validation curve of resources
 */
public class ResourceAllocationValidation
{
    public static final Logger logger = Logger.getLogger(ResourceAllocationValidation.class);

    /**
     * Keyed by source resource; adding the same source again replaces its target.
     */
    private final Map<SimpleResource, SimpleResource> resources = new HashMap<SimpleResource, SimpleResource>();

    /**
     * Adds resources to manage
     * 
     * @param collection
     *            , with source resource as key and target resource as value
     */
    public void addResources(Map<SimpleResource, SimpleResource> collection)
    {
        resources.putAll(collection);
    }

    public void process() throws CoreException
    {
        for (Map.Entry<SimpleResource, SimpleResource> entry : resources.entrySet())
        {
            updateResourceUsage(entry.getKey(), entry.getValue());
        }
    }

    private void updateResourceUsage(SimpleResource source, SimpleResource target) throws CoreException
    {
        logger.info("Retrieving resource usage for " + source);
        ResourceScheduler scheduler = source.getContext().getLastSchedulable().getScheduler();
        // The scheduler is read before this check, so the source must be non-null. A null target,
        // or a source context without a scheduler, skips the pair.
        if ((target == null) || (scheduler == null)) { return; }

        for (AllocationBlock block : target.getValidationBlocks())
        {
            // deleting old allocation blocks
            if ((block.getTaskAllocation() == null) && (block.getRequirement() == null))
            {
                Deleter.delete(block);
            }
        }

        // AND composition: an allocation enters the curve only if it passes both the resource
        // filter for source and NoRightsUserFilter.
        AllocationCurve ac = scheduler.getAllocationCurve(AllocationNature.RESOURCE, new CompositeCurveFilter(
                BooleanOperator.AND, new CurveFilterFactory().createFilter(source), new NoRightsUserFilter()));

        // The curve's span goes through TimeUnit.DAY.getUnitInterval and a daily profile is built
        // on the result, so aggregating gives one entry per day.
        Interval itv = TimeUnit.DAY.getUnitInterval(new Interval(ac.getStartDate(), ac.getEndDate()));
        CurveProfile profile = CurveProfileFactory.createCurveProfile(itv, TimeUnit.DAY);
        ac = ac.aggregate(profile);
        logger.info("Injecting validation : " + ac.sum());
        // Days with a null entry create no block.
        for (SimpleCurve.Entry<Allocation> alloc : ac.getNotNullEntries())
        {
            ValidationFactory.createAllocationBlock(target, alloc.getValue(), alloc.getInterval());
        }
    }

    /**
     * Returns true for allocations whose task's project gives the current real user no permission,
     * or at most READ. It returns false for tasks without a parent project.
     */
    private static class NoRightsUserFilter implements CustomCurveFilter
    {
        private final User user;

        public NoRightsUserFilter()
        {
            // The user is fixed when the filter is built, once per updateResourceUsage call.
            this.user = CurrentUser.getCurrentUser().getRealUser();
        }

        @Override
        public boolean filter(ProfileAllocation alloc)
        {
            Task task = alloc.getTaskAllocation().getTask();
            Project project = task.getParentProject();
            if (project == null) { return false; }
            Permission permission = user.getPermission(project);
            if (permission == null) { return true; // no right
            }
            return permission.getRights().isAtMost(Rights.READ);
        }

        @Override
        public ModelObject getFilter()
        {
            // Exposes the user as the object this filter is based on.
            return user;
        }

        @Override
        public String toString()
        {
            return "no permission to " + user;
        }
    }
}
