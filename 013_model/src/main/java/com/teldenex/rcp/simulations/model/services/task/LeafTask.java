package com.teldenex.rcp.simulations.model.services.task;

import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import java.util.List;

/**
 * Interface of leaf task//when a task own calendars/requirements, etc...
 * 
 * 
 */
public interface LeafTask extends Task {

	/**
	 * Return the list of the categories of the task
	 * 
	 * @return the categories of the task
	 */
	List<Category> getCategories();

	/**
	 * Add the given category to the task if it isn't allready done
	 * 
	 * @param category
	 *            category to add
	 * @throws ModelException
	 */
	void addCategory(Category category) throws ModelException;

	/**
	 * Remove the given category from the task if it was set
	 * 
	 * @param category
	 *            the category to delete
	 * @throws ModelException
	 */
	void removeCategory(Category category) throws ModelException;

	/**
	 * Boxed Integer: if an implementation returns null, unboxing it without a check throws.
	 */
	Integer getValidationLevel();
}
