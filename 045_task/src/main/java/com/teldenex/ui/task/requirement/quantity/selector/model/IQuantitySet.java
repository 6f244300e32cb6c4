package com.teldenex.ui.task.requirement.quantity.selector.model;

/**
 * Holds the step and the bounds as read at one moment. The controller's implementation returns
 * fixed values captured when it was built.
 */
public interface IQuantitySet {

	/**
	 * Gets the step specified for the requirement
	 * 
	 * @return
	 */
	public double getStep();

	// ---------------------------------------------------------------

	/**
	 * Gets the minimum resource quantity for the requirement. This is not the minimum resource quantity specified for this requirement but the lowest resource quantity
	 * you can select.
	 * 
	 * @return
	 */
	public double getMinResourceQuantity();

	// ---------------------------------------------------------------

	/**
	 * Gets the maximum resource quantity specified for the requirement. This is also the maximum resource quantity you can select.
	 * 
	 * @return
	 */
	public double getMaxResourceQuantity();

}
