package com.teldenex.rcp.simulations.ui.views.tasks.filter;

/**
 * Implemented by requests that filter tasks by whether they carry a category.
 */
public interface ICategoriesFilterTaskRequest {

	/**
	 * @return specifies whether the filter should display the tasks containing TaskCategory
	 *         or the tasks that don't contain.
	 */
	public abstract boolean getSelection();
}
