package com.teldenex.rcp.simulations.commons.jface.providers;

import com.teldenex.commons.Namable;

import org.eclipse.jface.viewers.ArrayContentProvider;

/**
 * Provider to get a set of values for an enumeration defined by a list
 * of Namable objects.
 * 
 */
public class EnumContentProvider extends ArrayContentProvider {

	/**
	 * The array is stored as passed, not copied, so later changes to it show on the next refresh.
	 */
	private final Object[] contents;

	// ***************************************************************************

	public EnumContentProvider(Namable[] contents) {
		super();
		this.contents = contents;
	}

	// ***************************************************************************

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ArrayContentProvider#getElements(java.lang.Object)
	 */
	@Override
	public Object[] getElements(Object inputElement) {
		// The viewer input is ignored: every call returns the array given to the constructor.
		return contents;
	}
	
	// ***************************************************************************

}
