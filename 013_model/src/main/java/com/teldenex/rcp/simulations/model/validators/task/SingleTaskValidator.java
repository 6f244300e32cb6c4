/*
 * Singleton validator for single tasks that inherits the mute rules of its parent and, for the
 * duration setters, only checks the object's type.
 */
package com.teldenex.rcp.simulations.model.validators.task;

import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;

import org.joda.time.Duration;

/**
 * The validator class for the class {@see SingleTask}.
 */
public class SingleTaskValidator extends TaskValidator
{
    /**
     * This is its own static field, so this singleton is separate from the one held by the parent
     * class.
     */
    private static SingleTaskValidator instance;

    /**
     * Returns the singleton instance of the task validator
     * 
     * @return returns the singleton instance
     */
    public static SingleTaskValidator getInstance()
    {
        if (instance == null) instance = new SingleTaskValidator();
        return instance;
    }
    
    /**
     * Protected constructor
     */
    protected SingleTaskValidator()
    {
        // Protected rather than private, so further subclasses can be made.
        super();
    }
    
    public ValidationResult validateStandardDuration(final Object anObject, final Duration aDuration)
    {
        if (!(anObject instanceof SingleTask)) return ValidationResult.getErrorResult("Invalid parameter");
        
        // Any duration, null included, is accepted once the object is a single task.
        return ValidationResult.getValidResult();
    }

    public ValidationResult validateEffectiveDuration(final Object anObject, final Duration aDuration)
    {
        if (!(anObject instanceof SingleTask)) return ValidationResult.getErrorResult("Invalid parameter");
        
        return ValidationResult.getValidResult();
    }
}
