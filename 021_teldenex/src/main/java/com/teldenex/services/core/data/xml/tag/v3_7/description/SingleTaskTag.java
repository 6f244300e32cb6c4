package com.teldenex.services.core.data.xml.tag.v3_7.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.factory.RequirementFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * digester implementation for tag {@link SingleTaskTag}.
 */
public class SingleTaskTag extends com.teldenex.services.core.data.xml.tag.v3_5.description.SingleTaskTag {

    /**
     * Default empty constructor.
     */
    public SingleTaskTag() {
        super();
    }

    /**
     * Constructor with a model object.
     *
     * @param mo the model object wrapped by this tag
     */
    public SingleTaskTag(final ModelObject mo) {
        super(mo);
    }

    /**
     * Sets the task's minimum allocation quantity; skipped when there is no task.
     * @param value the quantity in milliseconds
     */
    public void setMinAllocationQuantity(final long value) {
        if (stask == null) {
            return;
        }
        stask.setMinAllocationQuantity(value);
    }

    /**
     * Adds a requirement built from the given resource required profile.
     * @param resourceRequiredProfileTag : the tag wrapping the required profile
     */
    public void addRequirement(final ResourceRequiredProfileTag resourceRequiredProfileTag) {
        // Both method names route to addResourceRequiredProfile, so either gives the same result.
        addResourceRequiredProfile(resourceRequiredProfileTag);
    }

    /**
     * Creates a requirement for the task from the given required profile.
     * @param resourceRequiredProfileTag : the tag wrapping the required profile
     */
    public void addResourceRequiredProfile(final ResourceRequiredProfileTag resourceRequiredProfileTag) {
        // When task is null no requirement is created and nothing is reported.
        if (task == null) {
            return;
        }
        try {
            // The requirement is built for stask; factory errors are reported to the context and
            // the task keeps loading.
            RequirementFactory.createRequirement(stask, resourceRequiredProfileTag.getRequiredProfile());
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    /**
     * Adds a requirement built from the given skill required profile.
     * @param skillRequiredProfileTag : the tag wrapping the required profile
     */
    public void addRequirement(final SkillRequiredProfileTag skillRequiredProfileTag) {
        // Routes to addSkillRequiredProfile; either name gives the same result.
        addSkillRequiredProfile(skillRequiredProfileTag);
    }

    /**
     * Creates a requirement for the task from the given required profile.
     * @param skillRequiredProfileTag : the tag wrapping the required profile
     */
    public void addSkillRequiredProfile(final SkillRequiredProfileTag skillRequiredProfileTag) {
        // Same guard: nothing is created when task is null.
        if (task == null) {
            return;
        }
        try {
            // Errors are reported to the context rather than thrown.
            RequirementFactory.createRequirement(stask, skillRequiredProfileTag.getRequiredProfile());
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

}
