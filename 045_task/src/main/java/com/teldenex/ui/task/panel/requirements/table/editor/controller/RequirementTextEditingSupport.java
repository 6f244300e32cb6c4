/*
 * Abstract base for text columns of the requirements viewer: only Requirement elements are
 * editable, and each gets a StringCellEditor hosted in the viewer's control, while subclasses
 * supply getValue and setValue.
 */
package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.rcp.simulations.commons.jface.celleditors.StringCellEditor;
import com.teldenex.rcp.simulations.model.services.task.Requirement;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * 
 * A class which manages editing support of a text column
 * 
 *
 */
public abstract class RequirementTextEditingSupport extends EditingSupport {

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#canEdit(java.lang.Object)
	 */
	@Override
	protected boolean canEdit(Object element) {
		// Elements that are not a Requirement, null included, are read-only.
		if(element != null && element instanceof Requirement){
			return true;
		}
		return false;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#getCellEditor(java.lang.Object)
	 */
	@Override
	protected CellEditor getCellEditor(Object element) {
		final ColumnViewer viewer = getViewer();
		if(viewer != null){
			final Control control = viewer.getControl();
			// The editor needs a Composite parent; a viewer whose control is not one gets no
			// editor.
			if(control != null && control instanceof Composite){
				return new StringCellEditor((Composite)control);
			}
		}
		return null;
	}

	/**
	 * The constructor.<br>
	 * 
	 * @param viewer
	 */
	public RequirementTextEditingSupport(ColumnViewer viewer) {
		super(viewer);
	}

}
