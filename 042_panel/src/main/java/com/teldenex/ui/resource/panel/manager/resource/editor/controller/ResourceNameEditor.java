/*
 * Edits the NAME property of resources as plain text through StringEditingSupport. It refuses
 * editing for the resource object that equals its context's getResources() and for resources whose
 * edit actions RightsManager denies. Resources without a context, and elements that are not
 * resources, are decided by the inherited check alone.
 */
package com.teldenex.ui.resource.panel.manager.resource.editor.controller;

import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.StringEditingSupport;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;

import org.eclipse.jface.viewers.ColumnViewer;

public class ResourceNameEditor extends StringEditingSupport {

	// Constructor ------------------------------------------------------------

	public ResourceNameEditor(final ColumnViewer viewer)
			throws SecurityException, NoSuchMethodException {
		// The resource class and the property name are handed to the parent, which declares
		// reflection exceptions that this constructor passes on.
		super(viewer, Resource.class, PropertyType.NAME.toString());
	}

	@Override
	protected boolean canEdit(final Object element) {
		if (element == null) {
			return false;
		}
		if (element instanceof Resource) {
			Resource r = (Resource) element;
			Context ctx = r.getContext();
			if (ctx != null &&
					(r.equals(ctx.getResources()) ||
							!RightsManager.isEditionActionsAllowed((Resource) element))) {
				return false;
			}
		}
		return super.canEdit(element);
	}

}
