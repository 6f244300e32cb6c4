/*
 * Gives columns access to the controller object of the manager that holds them.
 */
package com.teldenex.rcp.simulations.commons.jface.tree;

public interface IColumnManager {

	public Object getController();

}
