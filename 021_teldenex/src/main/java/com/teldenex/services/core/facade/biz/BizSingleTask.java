/*
 * Decorates a SingleTask, or a subtype chosen through the type parameter, for the biz model. Reads
 * pass through to the wrapped task. Writes go to core calls that may throw CoreException. For
 * requirement creation, that exception is rethrown as ApplicationException. For duration and
 * progress rate, it is rethrown as RuntimeException.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.data.xls.IXlsModel;
import com.teldenex.biz.model.requirement.ModelRequirement;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.factory.RequirementFactory;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.Duration;

public class BizSingleTask<E extends SingleTask>
extends BizUniqueTask<E>
implements ISingleTask, ModelSingleTask {

    public BizSingleTask(E task) {
        super(task);
        getDecorated();
    }

    /** {@inheritDoc} */
    public Double getProgressionRate() {
        return task.getProgress();
    }

    /** {@inheritDoc} */
    public double getIntensity() {
        // The intensity is the sum of the requirement quantities, as reported by the task.
        return task.getRequirementQuantitySum();
    }

    /** {@inheritDoc} */
    public void createRequirement(
        double qtt,
        IXlsModel.Resource resource)
    throws ApplicationException {
        // The resource must be a ResourceSet, otherwise this throws ClassCastException.
        createRequirement(qtt, (ResourceSet)resource);
    }

    /** {@inheritDoc} */
    public void createRequirement(
        double qtt,
        com.teldenex.biz.xls.template.IXlsModel.Resource resource)
    throws ApplicationException {
        // This overload takes the Resource type from the template package and follows the same
        // path as the other overload.
        createRequirement(qtt, (ResourceSet)resource);
    }

    /**
     * Both public overloads end here, so RequirementFactory is called from only one place.
     */
    private void createRequirement(double qtt, ResourceSet resource) throws ApplicationException {
        try {
            // A CoreException is wrapped in ApplicationException.
            RequirementFactory.createRequirement(task, qtt, resource);
        }
        catch (CoreException e) {
            throw new ApplicationException(e);
        }
    }

    public void setDuration(Duration duration) throws ValidationException {
        try {
            // A CoreException is rethrown unchecked, so ValidationException is the only checked
            // exception this method declares.
            task.updateDuration(duration);
        }
        catch (CoreException e) {
            throw new RuntimeException(e);
        }
    }

    /** {@inheritDoc} */
    public Set<ModelRequirement> getRequirements() {
        Set<ModelRequirement> set = new HashSet<ModelRequirement>();
        // Each requirement contributes its required profile. Equal profiles are stored once, so
        // the set may hold fewer entries than the task has requirements.
        for( Requirement req : getDecorated().getRequirements() ) {
            set.add(req.getRequiredProfile());
        }
        return set;
    }

    /** {@inheritDoc} */
    public Set<ModelRequirement> getModelRequirements() {
        return getRequirements();
    }

    public void setProgressionRate(double progressionRate) throws ValidationException {
        try {
            // Uses the same wrapping as setDuration: a CoreException becomes a RuntimeException.
            task.setProgressRate(progressionRate);
        }
        catch (CoreException e) {
            throw new RuntimeException(e);
        }
    }

}
