/*
 * Builds a task filter from a model object without any scheduler: a category, task container or
 * skill each map to their own filter. Any other type, a resource included, is rejected with
 * IllegalArgumentException.
 */
package com.teldenex.services.core.filter.task;

import com.teldenex.commons.check.Assert;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.filter.AbstractFilterFactory;
import com.teldenex.services.core.filter.requirement.SkillRequirementFilter;

class TaskFilterFactory extends AbstractFilterFactory<TaskFilter> {

    public TaskFilterFactory() {
        super(new TaskFilter[0]);
    }

    public TaskFilter createFilter(final ModelObject filterValue) {
        // A null value fails this assertion before any type test.
        Assert.notNull(filterValue);
        if (filterValue instanceof Category) {
            return new CategoryFilterImpl((Category) filterValue);
        } else if (filterValue instanceof TaskContainer) {
            return new TaskAncestorFilter((TaskContainer) filterValue);
        } else if (filterValue instanceof Skill) {
            // Skills are matched through the requirements of the task's single tasks.
            return new TaskRequirementFilter(new SkillRequirementFilter((Skill) filterValue));
        }

        throw new IllegalArgumentException("parameter of type " + filterValue.getClass().getName()
                + " is not allowed as a curve filter");
    }

}
