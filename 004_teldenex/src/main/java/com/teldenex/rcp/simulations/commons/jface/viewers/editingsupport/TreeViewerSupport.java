/*
 * Turns on cell editing for a tree viewer, so it starts through EditingActivationStrategy and the
 * editor can be moved with Tab and arrow keys across cells and rows.
 */
package com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport;

import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerEditor;

public abstract class TreeViewerSupport {

	public static void setupActivationStrategyFor(TreeViewer viewer) {
		if(viewer != null){
			TreeViewerEditor.create(viewer, new EditingActivationStrategy(viewer), 
				ColumnViewerEditor.TABBING_HORIZONTAL |
				ColumnViewerEditor.TABBING_VERTICAL |
				ColumnViewerEditor.KEYBOARD_ACTIVATION);
		}
	}

}
