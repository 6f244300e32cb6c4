/*
 * Empty marker interface returned by IValidateable; it declares no methods.
 */
package com.teldenex.rcp.simulations.model.validators;

public interface Validator {
}
