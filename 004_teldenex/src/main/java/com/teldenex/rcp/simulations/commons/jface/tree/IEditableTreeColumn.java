/*
 * Tree column that can also supply editing support for a given viewer and column manager.
 */
package com.teldenex.rcp.simulations.commons.jface.tree;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

public interface IEditableTreeColumn extends ITreeColumn {

	public EditingSupport getEditingSupport(ColumnViewer viewer, IColumnManager columnManager);

}
