/*
 * Stand-in for the Nebula GridViewerColumn, an outside library that no Maven registry serves.
 * Written for this project from the calls its code makes.
 */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.nebula.widgets.grid.GridColumn;

/**
 * A new column of a GridTreeViewer, with its label provider and editing support.
 */
public class GridViewerColumn extends ViewerColumn {

	private final GridColumn column;

	public GridViewerColumn(GridTreeViewer viewer, int style) {
		this(viewer, new GridColumn(viewer.getGrid(), style));
	}

	private GridViewerColumn(GridTreeViewer viewer, GridColumn column) {
		super(viewer, column);
		this.column = column;
	}

	public GridColumn getColumn() {
		return column;
	}
}
