/*
 * Edits a resource's description as a text cell by reusing StringEditingSupport, set up for the
 * Resource class and the DESCRIPTION property name. This class only narrows when editing is
 * allowed: the element must pass the parent check, have a parent, and pass the rights check.
 */
package com.teldenex.ui.resource.panel.manager.resource.editor.controller;

import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.StringEditingSupport;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;

import org.eclipse.jface.viewers.ColumnViewer;

/**
 * 
 * This class is the description's editor
 * 
 */
public class DescriptionEditor extends StringEditingSupport {

	/**
	 * @param viewer
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
	public DescriptionEditor(final ColumnViewer viewer) throws SecurityException, NoSuchMethodException {
		super(viewer, Resource.class, PropertyType.DESCRIPTION.toString());
	}

	@Override
	protected boolean canEdit(final Object element) {
		if (super.canEdit(element)) {

			// A resource with no parent (a tree root) is never editable here, and this is checked
			// before the rights test.
			if (((Resource) element).getParent() == null) {
				return false;
			}

			// check the rights
			if (!RightsManager.isEditionActionsAllowed((Resource) element)) {
				return false;
			}

			return true;
		}
		return false;
	}
}
