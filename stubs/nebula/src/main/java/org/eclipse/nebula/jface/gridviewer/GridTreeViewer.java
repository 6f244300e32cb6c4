/*
 * Stand-in for the Nebula GridTreeViewer, an outside library that no Maven registry serves.
 * Written for this project from the calls its code makes.
 */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Widget;

/**
 * A tree viewer over a Grid: the JFace tree viewer, whose rows are GridItems.
 */
public class GridTreeViewer extends TreeViewer {

	public GridTreeViewer(Composite parent) {
		this(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
	}

	public GridTreeViewer(Composite parent, int style) {
		this(new Grid(parent, style));
	}

	public GridTreeViewer(Grid grid) {
		super(grid);
	}

	public Grid getGrid() {
		return (Grid) getTree();
	}

	@Override
	protected Item newItem(Widget parent, int style, int index) {
		if (parent instanceof GridItem) {
			return new GridItem((GridItem) parent, style, index);
		}
		return new GridItem(getGrid(), style, index);
	}

	/**
	 * The grid lists all its rows; the viewer wants the top level only.
	 */
	@Override
	protected Item[] getChildren(Widget widget) {
		if (widget instanceof Grid) {
			return ((Grid) widget).getRootItems();
		}
		return super.getChildren(widget);
	}
}
