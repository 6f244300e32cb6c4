/*
 * String editing for a name property that refuses edits on tree nodes without a parent, so a root
 * INode keeps its name while its descendants can be renamed.
 */
package com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import org.eclipse.jface.viewers.ColumnViewer;

public class NameEditingSupport extends StringEditingSupport {
	
	// ***************************************************************************

	@Override
	protected boolean canEdit(Object element) {
		// The base class check, that the element belongs to the model class, must pass first; this
		// method can only narrow it.
		boolean canEdit = super.canEdit(element);
	
		if (canEdit) {
			if (element instanceof INode) {
				INode nodeConstraint = (INode) element;
				
				// Only INode elements get the extra parent test; other elements keep the base
				// class decision.
				canEdit = (nodeConstraint.getParent() != null);
			}
		}
		
		return canEdit;
	}

	// ***************************************************************************

	public NameEditingSupport(ColumnViewer viewer,
			Class<?> klass, String property) throws SecurityException, NoSuchMethodException {
		// Delegates with the flag set to false.
		this(viewer, klass, property, false);
	}

	public NameEditingSupport(ColumnViewer viewer,
			Class<?> klass, String property, boolean isPlusMinusOk) throws SecurityException, NoSuchMethodException {
		super(viewer, klass, property);
	}

	// ***************************************************************************

}
