package com.teldenex.rcp.simulations.model.manager.io;

import com.teldenex.commons.enums.EnabledStatus;

import java.util.Set;

/**
 * Generic interface to follow the status of an object selection.
 */
public interface ObjectSelection<E> {

	/**
	 * Select an object
	 * 
	 * @param object
	 * @return <code>true</code> if the object is selected, <code>false</code>
	 *         otherwise
	 */
	public Boolean select(E object);

	/**
	 * Unselect an object
	 * 
	 * @param object
	 * @return <code>true</code> if the object is unselected, <code>false</code>
	 *         otherwise
	 */
	public Boolean unselect(E object);

	/**
	 * @return status (selected/unselected) of the supplied object
	 */
	public EnabledStatus getStatus(E object);

	/**
	 * @return selected objects
	 */
	public Set<E> getUserSelection();

}
