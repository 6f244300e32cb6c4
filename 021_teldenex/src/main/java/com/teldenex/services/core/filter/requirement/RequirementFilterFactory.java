/*
 * Maps a model object to the requirement filter for its type: a simple resource, a skill or a task
 * each gets its own filter, and any other type is rejected.
 */
package com.teldenex.services.core.filter.requirement;

import com.teldenex.commons.check.Assert;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.filter.AbstractFilterFactory;

class RequirementFilterFactory extends AbstractFilterFactory<RequirementFilter> {

    public RequirementFilterFactory() {
        super(new RequirementFilter[0]);
    }

    @Override
    public RequirementFilter createFilter(ModelObject o) {
        // A null object fails this assertion before any type test, so the error message below
        // never reads the class of a null.
        Assert.notNull(o);

        // The type tests run in order, so an object matching more than one branch gets the filter
        // of the first.
        if (o instanceof SimpleResource) {
            return new ResourceRequirementFilter((SimpleResource) o);
        } else if (o instanceof Skill) {
            return new SkillRequirementFilter((Skill) o);
        } else if (o instanceof Task) {
            return new TaskFilter((Task) o);
        }

        // Other types throw here instead of yielding a filter that would never match.
        throw new IllegalArgumentException("parameter of type " + o.getClass().getName() + " is not allowed as a requirement filter");
    }
}
