package com.teldenex.ui.task.requirement.quantity.selector.view;

import com.teldenex.ui.task.requirement.quantity.selector.model.IQuantitySet;
import com.teldenex.ui.task.requirement.quantity.selector.model.IRequirementQuantitySelectorModel;

/*****************************************************************************************
 * Interface of the {@link IRequirementQuantitySelector}
 *
 ****************************************************************************************/
public interface IRequirementQuantitySelector {
	
	/**
	 * Sets the model of the selector.
	 * 
	 * @param model The model of the selector
	 */
	public void setModel(IRequirementQuantitySelectorModel model) ;
	
	/**
	 * Gets the model of the selector.
	 * 
	 * @return The model of the selector
	 */
	public IRequirementQuantitySelectorModel getModel();
	

	/**
	 * Gets the current step between each possible quantity.
	 * 
	 * @return The current step between each quantity.
	 */
	public double getCurrentStep();
	
	/**
	 * Gets the minimal quantity selectable on the {@link IRequirementQuantitySelector}.
	 * 
	 * @return The minimal quantity selectable on the {@link IRequirementQuantitySelector}.
	 */
	public double getMinQuantity();
	
	/**
	 * Gets the maximal quantity selectable on the {@link IRequirementQuantitySelector}.
	 * 
	 * @return The maximal quantity selectable on the {@link IRequirementQuantitySelector}.
	 */
	public double getMaxQuantity();


	/**
	 * Gets the step, minimal and maximal quantities together.
	 * 
	 * @return The current quantity set.
	 */
	public IQuantitySet getQuantitySet();
	
	
}
