package com.teldenex.biz.io;

import java.util.Set;

/**
 * Controls and provides information about the selection status of a set of homogeneous objects.
 *
 */
public interface TypeSelection<E> {
	/**
	 * Sets an item of the controlled entity set as selected. To ensure that all dependencies are selected as well,
	 * several objects may be marked as selected after this method is executed.
	 * 
	 * @param object the item to select
	 * @return true if the selection status of the specified object has changed, false otherwise
	 */
	public Boolean select(E object);

	/**
	 * Sets an item of the controlled entity set as not selected.
	 * 
	 * @param object the item to unselect
	 * @return true if the selection status of the specified object has changed, false otherwise
	 */
	public Boolean unselect(E object);

	/**
	 * Returns a boxed Boolean, like select and unselect.
	 */
	public Boolean isSelected(E object);

	/**
	 * In SkillSelection, this is true only for a selected object that a selected dependent still
	 * uses.
	 */
	public boolean isLocked(E object);

	public Set<E> getSelection();

	public void unselectAll();

	public void selectAll();

}
