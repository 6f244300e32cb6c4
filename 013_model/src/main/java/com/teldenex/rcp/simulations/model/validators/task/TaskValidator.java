/*
 * Decides which task type conversions are allowed: the first instanceof branch that matches the
 * object picks a table of permitted target classes, and every other case is refused with the same
 * error.
 */
package com.teldenex.rcp.simulations.model.validators.task;

import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.entity.NodeValidator;

/**
 * The Class TaskValidator.
 */
public class TaskValidator extends NodeValidator
{
    private static TaskValidator instance;

    /**
     * Returns the singleton instance of the task validator
     * 
     * @return returns the singleton instance
     */
    public static TaskValidator getInstance()
    {
        // Lazily created singleton; subclasses keep their own instance in their own field.
        if (instance == null) instance = new TaskValidator();
        return instance;
    }

    /**
     * protected constructor
     */
    protected TaskValidator()
    {
        super();
    }

    /**
     * Validate a mute action from a Task to another
     * 
     * @param anObject the task to mute
     * @param aTaskType the class of the final task
     * @return the validation result
     */
    public ValidationResult validateMuteAs(final Object anObject,
        final Class<? extends Task> aTaskType)
    {
        // Targets are compared with equals on the exact class, so a subclass of an allowed type is
        // refused; a null target type throws NullPointerException here and in the other branches.
        if (anObject instanceof SingleTask)
        {
            if (aTaskType.equals(Milestone.class)) return ValidationResult.getValidResult();
            if (aTaskType.equals(TaskGroup.class)) return ValidationResult.getValidResult();

            // Converting to the same type, such as SingleTask to SingleTask, ends here.
            return ValidationResult.getErrorResult("Not supported operation");
        }
        if (anObject instanceof Milestone)
        {
            if (aTaskType.equals(SingleTask.class)) return ValidationResult.getValidResult();
            if (aTaskType.equals(TaskGroup.class)) return ValidationResult.getValidResult();

            return ValidationResult.getErrorResult("Not supported operation");
        }
        if (anObject instanceof TaskGroup)
        {
            TaskGroup taskGroup = (TaskGroup) anObject;

            // Conversion to a project is decided before the children check, so a group with
            // children may still become a project.
            if (aTaskType.equals(ProjectTask.class))
            {
                ProjectTask project = taskGroup.getProject();
                // A group with no project, or whose project has no parent, gets the error below.
                Task parent = project != null ? project.getParent() : null;
                if (parent != null && parent.indexOfChild(project) + 1 > -1)
                    return ValidationResult.getValidResult();
                else
                    return ValidationResult.getErrorResult("Not supported operation");
            }
            // A group that still has children cannot become a single task or a milestone.
            if (!taskGroup.getChildren().isEmpty()) return ValidationResult
                .getErrorResult("Not supported operation");

            if (aTaskType.equals(SingleTask.class)) return ValidationResult.getValidResult();
            if (aTaskType.equals(Milestone.class)) return ValidationResult.getValidResult();

            return ValidationResult.getErrorResult("Not supported operation");
        }

        // Objects of other types, and null, are refused whatever the target is.
        return ValidationResult.getErrorResult("Not supported operation");
    }
}
