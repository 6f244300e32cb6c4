/*
 * Builds or wraps a single task while an XML description is read, and routes nested elements
 * (duration, requirements, profiles, schedule rules, validated allocation) onto it. The task is
 * either made by DomainFactory or handed in, registered with DigesterContext, and also stored in
 * the inherited task field so UniqueTaskTag code works on the same object. When creation fails the
 * reference stays null and the methods that test it return at once. CoreExceptions from the model
 * are reported to DigesterContext rather than thrown.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.factory.RequirementFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.Deleter;

import org.joda.time.Duration;

public class SingleTaskTag extends UniqueTaskTag {

    /**
     * Same object as the inherited task field, kept with its narrower type; null only when the
     * factory call failed.
     */
    protected final SingleTask stask;

    public SingleTaskTag() {
        SingleTask s = null;
        try {
            s = DomainFactory.createSingleTask();
            // Reached only when the factory call succeeded, so the inherited task field is filled
            // only with a real task.
            task = s;
            DigesterContext.getInstance().objectCreated(s);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while creating s single task", e);
        }
        this.stask = s;
    }

    public SingleTaskTag(ModelObject taskObject) {
        super();
        this.stask = (SingleTask) taskObject;
        this.task = this.stask;
        DigesterContext.getInstance().objectCreated(stask);
    }

    @Override
    public SingleTask getInnerTask() {
        return this.stask;
    }

    public void setDuration(double d) {
        if (stask == null) {
            return;
        }
        // The value is a count of days: it is multiplied by TimeUnit.DAY.length() and cast to
        // long, so for 1.5 the product is truncated toward zero before it becomes the Joda
        // Duration.
        stask.setDuration(new Duration((long) (d * TimeUnit.DAY.length())));
    }

    public void addRequirement(RequirementTag req) {
        if (stask == null) {
            return;
        }

        // A requirement that fails its own check is deleted and never linked, so the task only
        // receives requirements that passed; a failed deletion is only logged.
        if (!req.getInnerObject().check()) {
            logger.warn("Invalid requirement found");
            try {
                Deleter.delete(req.getInnerObject());
            } catch (CoreException e) {
                logger.error("Exception during invalid requirement deletion", e);
            }
            return;
        }
        try {
            RequirementFactory.createRequirement(stask, req.getInnerObject());
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    public void setRuleContainer(ScheduleRuleContainerTag ruleContainerTag) {
        if (this.stask == null) {
            return;
        }
        try {
            this.stask.setRuleContainer(ruleContainerTag.getRuleContainer());
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    public void setProgressDuration(String progressDuration) {
        if (this.stask == null) {
            return;
        }
        // The text is parsed by the shared duration converter; unlike the other setters, this one
        // catches no CoreException.
        Duration duration = DigesterContext.getDataConverter().getDurationConverter().backTo(progressDuration);
        this.stask.setProgressDuration(duration);
    }

    public void addValidatedAllocation(TaskAllocationTag validatedAllocationTag) {
        if (this.stask == null) {
            return;
        }
        try {
            // The link is set on both sides: task to allocation, then allocation back to task.
            this.stask.setValidatedAllocation(validatedAllocationTag.getTaskAllocation());
            validatedAllocationTag.getTaskAllocation().setTask(this.stask);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    /**
     * This overload and the skill one below let requirement elements of either profile kind reach
     * the matching add method.
     */
    public void addRequirement(ResourceRequiredProfileTag profileTag) {
        this.addResourceRequiredProfile(profileTag);
    }

    public void addResourceRequiredProfile(ResourceRequiredProfileTag profileTag) {
        if (task == null) {
            return;
        }
        try {
            RequirementFactory.createRequirement(this.stask, profileTag.getRequiredProfile());
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    public void addRequirement(SkillRequiredProfileTag profileTag) {
        this.addSkillRequiredProfile(profileTag);
    }

    public void addSkillRequiredProfile(SkillRequiredProfileTag profileTag) {
        if (task == null) {
            return;
        }
        try {
            RequirementFactory.createRequirement(this.stask, profileTag.getRequiredProfile());
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }
}
