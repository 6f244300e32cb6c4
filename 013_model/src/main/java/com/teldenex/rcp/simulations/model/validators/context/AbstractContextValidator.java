/*
 * Adds three placement checks that each concrete context validator must supply. Mind the argument
 * order: validateForAdd takes (origin, child), while validateAsParent and validateAsCloneParent
 * take (dropped object, target).
 */
package com.teldenex.rcp.simulations.model.validators.context;

import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.entity.NodeValidator;

public abstract class AbstractContextValidator extends NodeValidator{

	
	public abstract ValidationResult validateForAdd(Object pOrigin, Object pChild);
	
	public abstract ValidationResult validateAsParent(Object pDroppedObject, Object pTarget);	

	public abstract ValidationResult validateAsCloneParent(Object pDroppedObject, Object pTarget);
	
}
