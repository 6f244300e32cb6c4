/*
 * Decorates a Project, adding its target end date and its permanent requirements, exposed as model
 * resource requirements.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.model.requirement.ModelResourceRequirement;
import com.teldenex.biz.task.IProject;
import com.teldenex.biz.task.ModelProject;
import com.teldenex.services.core.bo.requirement.PermanentRequirement;
import com.teldenex.services.core.bo.task.Project;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateMidnight;

public class BizProject
extends BizTaskContainer<Project>
implements IProject, ModelProject {


    public BizProject(Project task) {
        super(task);
    }

    /** {@inheritDoc} */
    @Override
    public DateMidnight getTargetEndDate() {
        return getDecorated().getTargetEndDate();
    }

    /** {@inheritDoc} */
    public Set<ModelResourceRequirement> getModelPermanentRequirements() {
        return getPermanentRequirements();
    }

    /**
     * Builds a new set on each call from the required profile of every permanent requirement.
     * Requirements whose profiles are equal collapse into one entry, so the result can be smaller
     * than the project's requirement set.
     */
    public Set<ModelResourceRequirement> getPermanentRequirements() {
        Set<PermanentRequirement> set = getDecorated().getPermanentRequirements();
        Set<ModelResourceRequirement> requirements = new HashSet<ModelResourceRequirement>();
        for( PermanentRequirement req : set ) {
            requirements.add(req.getResourceRequiredProfile());
        }
        return requirements;
    }
}
