/*
 * Adds a name check on top of the delete-aware validator base.
 */
package com.teldenex.rcp.simulations.model.validators.entity;

import com.teldenex.rcp.simulations.model.validators.ValidationResult;

/**
 * The Class NamedEntityValidator.
 */
public abstract class NamedEntityValidator extends DeletableEntityValidator
{
    public ValidationResult validateName(final String name)
    {
        // Only null is rejected; an empty or blank string passes.
        if (name == null) return ValidationResult.getErrorResult("Null value not accepted");
        return ValidationResult.getValidResult();
    }
}
