package com.teldenex.rcp.simulations.ui.editors;

/**
 * The interface for filter resource.
 */
public interface IFilterResourceRequest {

	/**
	 * Returns the selection for the given filtered associated element.
	 * 
	 * @return true if selected.
	 */
	public boolean getSelection();
}
