package com.teldenex.services.manager.io;

import com.teldenex.commons.enums.EnabledStatus;

import java.util.Set;

/**
 * Generic interface to manage selection of any model object or category.
 * @param <E> the type of object handled by this controller
 */
public interface ObjectSelection<E> {
	
	/**
	 * Selects an object for the current profile.
	 * @param object the object to select.
	 * @return TRUE if the object got selected otherwise FALSE
	 */
	public Boolean select(E object);
	
	/**
	 * Unselects an object for the current profile.
	 * @param object the object to unselect.
	 * @return TRUE if the object got unselected otherwise FALSE
	 */
	public Boolean unselect(E object);
	
	/**
	 * Determines the current {@link EnabledStatus} of the specified object in the scope
	 * of the current profile being configured. 
	 * @param object the object for which to determine the selection status.
	 * @return the current status.
	 */
	public EnabledStatus getStatus(E object);
	
	/**
	 * Returns the set of model objects currently explicitly selected or unselected,
	 * either directly or as part of a category.
	 * @return the current user selection.
	 */
	public Set<E> getUserSelection();
}
