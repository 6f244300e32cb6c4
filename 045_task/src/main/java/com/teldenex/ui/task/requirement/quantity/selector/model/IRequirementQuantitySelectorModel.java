/*
 * Supplies the requirement whose quantities the selector edits; a null input makes the controller
 * zero and disable the quantity fields.
 */
package com.teldenex.ui.task.requirement.quantity.selector.model;

import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;

/*****************************************************************************************
 * Defines the methods offered by a {@link IRequirementQuantitySelectorModel}.
 *
 ****************************************************************************************/
public interface IRequirementQuantitySelectorModel {
	
	public AbstractRequirement getInput();

}
