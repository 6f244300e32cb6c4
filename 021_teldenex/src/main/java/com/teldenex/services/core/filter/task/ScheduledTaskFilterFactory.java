/*
 * Maps a model object to the task filter that matches it, like the plain task factory but also
 * turning a resource into a filter of the tasks the given scheduler allocated to it. Category,
 * task container, resource and skill values are supported; any other type raises
 * IllegalArgumentException, and a null value fails the assertion. A separate method gives a filter
 * on resource requirements rather than on allocation.
 */
package com.teldenex.services.core.filter.task;

import com.teldenex.commons.check.Assert;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.filter.AbstractFilterFactory;
import com.teldenex.services.core.filter.requirement.ResourceRequirementFilter;
import com.teldenex.services.core.filter.requirement.SkillRequirementFilter;
import com.teldenex.services.core.planner.TaskScheduler;

public class ScheduledTaskFilterFactory extends AbstractFilterFactory<TaskFilter> {

    private final TaskScheduler scheduler;

    public ScheduledTaskFilterFactory(final TaskScheduler ts) {
        super(new TaskFilter[0]);
        this.scheduler = ts;
    }

    public TaskFilter createFilter(final ModelObject filterValue) {
        Assert.notNull(filterValue);
        // The instanceof tests run in this order and the first one that matches decides the
        // filter.
        if (filterValue instanceof Category) {
            return new CategoryFilterImpl((Category) filterValue);
        } else if (filterValue instanceof TaskContainer) {
            return new TaskAncestorFilter((TaskContainer) filterValue);
        } else if (filterValue instanceof SimpleResource) {
            // dependent of scheduler
            return new AllocatedResourceFilter(this.scheduler, (SimpleResource) filterValue);
        } else if (filterValue instanceof Skill) {
            // uses the same logic as an ordinary TaskFilter
            return new TaskRequirementFilter(new SkillRequirementFilter((Skill) filterValue));
        }

        throw new IllegalArgumentException("parameter of type " + filterValue.getClass().getName()
                + " is not allowed as a curve filter");
    }

    /**
     * Return a filter that accepts Tasks having a requirement that matches
     * the given Resource.
     *
     * @param res the required resource
     * @return a qualifying filter
     */
    public TaskFilter createResourceRequirementFilter(final SimpleResource res) {
        // Unlike the resource branch of createFilter, this matches tasks whose single tasks
        // require the resource, whether or not the scheduler allocated it.
        return new TaskRequirementFilter(new ResourceRequirementFilter(res));
    }
}
