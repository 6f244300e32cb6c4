/*
 * Marks objects that can hand out the Validator that checks them.
 */
package com.teldenex.rcp.simulations.model.validators;

public interface IValidateable {
	
	Validator getValidator();
}
