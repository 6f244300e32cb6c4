/*
 * Read-only column that shows each task's index and leaves the cell blank while the viewer has no
 * input, when the index is -1, or for elements that are not tasks.
 */
package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

public class IDManager extends
		com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager {
	/**
	 * Kept so the label provider can check whether the viewer has input yet.
	 */
	private final ColumnViewer viewer;

	public IDManager(ColumnViewer viewer) {
		super(viewer);
		this.viewer = viewer;
	}

	@Override
	protected EditingSupport createEditingSupport(final ColumnViewer viewer) {
		// Returning null leaves the column without editing support.
		return null;
	}

	@Override
	protected ColumnLabelProvider createLabelProvider() {
		try {
			
			return new AbstractLabelProvider() {
	
				@Override
				public String getText(Object element) {
					if (viewer != null && viewer.getInput() != null) {
						if (element instanceof Task) {
							Task task = (Task) element;
							int index = task.getIndex();
							// An index of -1 shows a blank cell rather than the number.
							return index != -1 ? Integer.toString(index) : ""; //$NON-NLS-1$
						}
					}
					return "";
				}
	
			};	
		} catch (Exception ex) {
			
			// When the label provider cannot be created, an error dialog is shown and the column
			// gets no label provider.
			com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler.showDialog( ex );
			return null;
		}
	}
}
