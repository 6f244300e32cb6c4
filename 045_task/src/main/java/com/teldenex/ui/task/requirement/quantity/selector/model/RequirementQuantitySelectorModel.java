/*
 * Holds one requirement, fixed at construction, and returns it as the selector's input.
 */
package com.teldenex.ui.task.requirement.quantity.selector.model;

import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;

/*****************************************************************************************
 * Model of the {@link IRequirementQuantitySelector}
 *
 ****************************************************************************************/
public class RequirementQuantitySelectorModel implements IRequirementQuantitySelectorModel {

	/**
	 * Not null-checked; a null requirement leaves the selector's quantity fields zeroed and
	 * disabled.
	 */
	private final AbstractRequirement requirement;

	// -----------------------------------------------------------------------------------------------------------------
	
	/****************************************************************************
	 * 
	 * @param requirement
	 ****************************************************************************/
	public RequirementQuantitySelectorModel(AbstractRequirement requirement) {

		this.requirement = requirement;
		
	}
	
	// -----------------------------------------------------------------------------------------------------------------

	@Override
	public AbstractRequirement getInput() {
		// Returns the same instance given to the constructor, so the controller reads its live
		// quantity values.
		return requirement;
	}

}
