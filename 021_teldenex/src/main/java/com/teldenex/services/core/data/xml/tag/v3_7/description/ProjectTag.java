package com.teldenex.services.core.data.xml.tag.v3_7.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.factory.RequirementFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * digester implementation for tag {@link ProjectTag}.
 */
public class ProjectTag extends com.teldenex.services.core.data.xml.tag.v3_5.description.ProjectTag {

    /**
     * Default empty constructor.
     */
    public ProjectTag() {
        super();
    }

    /**
     * Constructor with a model object.
     *
     * @param mo the model object wrapped by this tag
     */
    public ProjectTag(final ModelObject mo) {
        super(mo);
    }

    /**
     * Creates a requirement for the project from the given required profile.
     * @param permanentResourceRequiredProfileTag : the tag wrapping the required profile
     */
    public void addResourceRequiredProfile(
            final PermanentResourceRequiredProfileTag permanentResourceRequiredProfileTag) {
        // When task is null no requirement is created and nothing is reported.
        if (task == null) {
            return;
        }
        try {
            // Factory failures are reported to the digester context, so the rest of the project
            // still loads.
            RequirementFactory.createRequirement(project, permanentResourceRequiredProfileTag.getRequiredProfile());
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    /**
     * Creates a requirement for the project from the given required profile.
     * @param skillRequiredProfileTag : the tag wrapping the required profile
     */
    public void addSkillRequiredProfile(final SkillRequiredProfileTag skillRequiredProfileTag) {
        // Same guard as addResourceRequiredProfile: nothing is created when task is null.
        if (task == null) {
            return;
        }
        try {
            // Errors are reported to the context rather than thrown.
            RequirementFactory.createRequirement(project, skillRequiredProfileTag.getRequiredProfile());
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

}
