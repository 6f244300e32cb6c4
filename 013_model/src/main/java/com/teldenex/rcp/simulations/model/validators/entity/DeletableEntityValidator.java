/*
 * Base validator whose delete check accepts every object, so subclasses refuse deletion only by
 * overriding it.
 */
package com.teldenex.rcp.simulations.model.validators.entity;

import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.Validator;

/**
 * The Class DeletableEntityValidator.
 */
public abstract class DeletableEntityValidator implements Validator
{
    public ValidationResult validateForDelete(Object anObject)
    {
        // Null input is accepted as well.
        return ValidationResult.getValidResult();
    }
}
