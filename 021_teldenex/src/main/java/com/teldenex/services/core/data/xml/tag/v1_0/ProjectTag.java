/*
 * Reads a project task from XML. A constructor either creates a new project or adopts an existing
 * one for update, registers it with the DigesterContext, and stores it in both its own field and
 * the inherited task field, so TaskTag code sees the same object. The name and description setters
 * fill it, and addTask attaches any nested task tag's inner task as a child. Failures are reported
 * to the context instead of thrown, and each method returns at once when the project is null.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Project tag.
 */
public class ProjectTag extends TaskTag {

    protected Project project;

    /**
     * Default constructor.
     */
    public ProjectTag() {
        Project p = null;
        try {
            // task is assigned inside the try, so on failure both task and project stay null.
            p = DomainFactory.createProjectTask();
            task = p;
            DigesterContext.getInstance().objectCreated(p);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while creating a project", e);
        }
        project = p;
    }

    /**
     * For the update case.
     * 
     * @param mo
     *            to retrieve
     */
    public ProjectTag(final ModelObject mo) {
        // The object must be a Project, or the cast throws ClassCastException.
        project = (Project) mo;
        task = project;

        DigesterContext.getInstance().objectCreated(project);
    }

    /**
     * Set the name.
     */
    @Override
    public void setName(final java.lang.String name) {
        if (project == null) {
            return;
        }

        try {
            project.setName(name);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting name [" + name + "] to project [" + project + "]", e);
        }
    }

    /**
     * Set description of this project.
     * 
     * @param desc
     *            description.
     */
    @Override
    public void setDescription(final String desc) {
        if (project == null) {
            return;
        }

        try {
            project.setDescription(desc);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting description [" + desc + "] to project [" + project + "]", e);
        }
    }

    /**
     * Set start date of project.
     * 
     * @param date
     *            date at expected format.
     */
    public void setStartDate(final java.lang.String date) {
        if (project == null) {
            return;
        }
    }

    /**
     * Set end date of project.
     * 
     * @param date
     *            date at expected format.
     */
    public void setEndDate(final java.lang.String date) {
        if (project == null) {
            return;
        }
    }

    public Project getInnerObject() {
        return project;
    }

    @Override
    public Project getInnerTask() {
        return project;
    }

    @Override
    public void addTask(final TaskTag tag) {
        if (project == null) {
            return;
        }

        try {
            // Any TaskTag subtype works here because only its inner task is used. A
            // ValidationException from the project is dropped, while a CoreException is reported
            // to the context.
            project.addChildren(tag.getInnerTask());
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while adding child [" + tag.getInnerTask() + "] to project [" + project + "]", e);
        } catch (ValidationException e) {
            // Validation errors are ignored.
        }
    }
}
