/*
 * Provides in-place renaming of resources in a tree column. canEdit admits only resources that
 * have a parent and for which editing is allowed. getValue seeds the editor with the current name.
 * setValue trims the entered text, renames the resource, refreshes that row and fires a global
 * name-change event carrying the old and new names. If the model refuses the rename, an error
 * dialog is shown, and no refresh or event happens.
 */
package com.teldenex.ui.resource.panel.navigator.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.StringCellEditor;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ResourcesFilterEditingSupport extends EditingSupport{

	private static final Logger logger = Logger.getLogger(ResourcesFilterEditingSupport.class);

	/**
	 * Refreshes only the edited element's row, and does nothing when the element or the viewer is
	 * null.
	 */
	private void refresh( Object element) {
		if (element == null) {
			return;
		}
		ColumnViewer viewer = getViewer();
		if (viewer != null) {
			viewer.refresh(element);
		}
	}

	@Override
	protected boolean canEdit(Object element) {
		if(element != null && element instanceof Resource){
			Resource r = (Resource) element;
			// Root resources have no parent, so they are never editable, whatever the rights say.
			return r.getParent() != null && RightsManager.isEditionActionsAllowed(r);
		}
		return false;
	}
	
	@Override
	protected CellEditor getCellEditor(Object element) {
		CellEditor result = null;
		ColumnViewer viewer = getViewer();
		if( viewer != null ){
			Control control = viewer.getControl();
			if( control != null && control instanceof Composite ){
				// A new string editor is made on each call, on the viewer's control; a null is
				// returned when that control is not a Composite.
				result = new StringCellEditor( (Composite)control  );
			}
		}
		return result;
	}
	
	@Override
	protected Object getValue(Object element) {
		if(element != null && element instanceof Resource){
			return ((Resource) element).getName();
		}
		return null;
	}
	
	@Override
	protected void setValue(Object element, Object value) {
		if(element == null || !(element instanceof Resource)){
			return;
		}
		final Resource resource = (Resource)element;

		// Values that are not strings are dropped silently, leaving the name unchanged.
		if ((value == null) || !(value instanceof String)) {
			return;
		}
		// trim value
		final String oldName = resource.getName();
		// The old name is read before the rename, so the event can report both names. For example,
		// typing "  Pumps  " stores "Pumps".
		final String name = ((String) value).trim();

		// If setName throws, the refresh and the event are both skipped, so listeners hear only of
		// renames that succeeded.
		try {
			logger.info("resource.setName(name)");
			resource.setName(name);
			refresh(element);
			// The event fires after the row refresh, with the property keyed by the NAME type's
			// string form.
			EventDispatcher.getInstance().fireGlobalEvent(
					new PropertyUpdateEvent("com.teldenex.ui.resource.panel.navigator", 
							resource, PropertyType.NAME.toString(),
							oldName,
							name));
		}
		catch (ModelException e) {
			e.printStackTrace();
			logger.error("model exception error", e);
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}
	
	public ResourcesFilterEditingSupport(ColumnViewer viewer) {
		super(viewer);
		logger.info("creates a ResourcesFilterEditingSupport");
	}

	
}
