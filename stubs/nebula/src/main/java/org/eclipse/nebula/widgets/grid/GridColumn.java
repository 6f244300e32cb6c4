/*
 * Stand-in for the Nebula GridColumn, an outside library that no Maven registry serves. Written
 * for this project from the calls its code makes.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.widgets.TreeColumn;

/**
 * A column of a Grid.
 */
public class GridColumn extends TreeColumn {

	private AbstractRenderer cellRenderer;

	public GridColumn(Grid parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
		// a grid column is a tree column by design
	}

	public void setResizeable(boolean resizeable) {
		setResizable(resizeable);
	}

	/**
	 * The SWT tree draws its tree lines in the first column, whatever is asked here.
	 */
	public void setTree(boolean tree) {
		// nothing to do
	}

	/**
	 * The SWT tree draws the check boxes (style SWT.CHECK) in the first column, whatever is asked
	 * here.
	 */
	public void setCheckable(boolean checkable) {
		// nothing to do
	}

	/**
	 * @param cellRenderer painted over each cell of this column, after the cell's own text and
	 *            image; it gets the cell's bounds and the row's GridItem
	 */
	public void setCellRenderer(AbstractRenderer cellRenderer) {
		this.cellRenderer = cellRenderer;
		((Grid) getParent()).hookCellRenderers();
		getParent().redraw();
	}

	AbstractRenderer getCellRenderer() {
		return cellRenderer;
	}
}
