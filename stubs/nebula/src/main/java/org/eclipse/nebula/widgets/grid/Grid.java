/*
 * Stand-in for the Nebula Grid, an outside library that no Maven registry serves. Written for
 * this project from the calls its code makes.
 */
package org.eclipse.nebula.widgets.grid;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * A grid built on the SWT tree: its rows are GridItems and its columns GridColumns. The check
 * boxes (style SWT.CHECK) and the tree lines are in the first column.
 */
public class Grid extends Tree {

	private boolean paintHooked = false;

	public Grid(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
		// a grid is a tree by design
	}

	@Override
	public GridColumn[] getColumns() {
		Object[] columns = super.getColumns();
		GridColumn[] result = new GridColumn[columns.length];
		System.arraycopy(columns, 0, result, 0, columns.length);
		return result;
	}

	/**
	 * @return every row, the children of each row right after it (depth first), as the grid
	 *         lists them
	 */
	@Override
	public GridItem[] getItems() {
		List<GridItem> items = new ArrayList<GridItem>();
		collect(getRootItems(), items);
		return items.toArray(new GridItem[items.size()]);
	}

	private static void collect(TreeItem[] level, List<GridItem> items) {
		for (TreeItem item : level) {
			items.add((GridItem) item);
			collect(item.getItems(), items);
		}
	}

	/**
	 * @return the rows at the top level
	 */
	public GridItem[] getRootItems() {
		GridItem[] result = new GridItem[getItemCount()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (GridItem) getItem(i);
		}
		return result;
	}

	/**
	 * The SWT tree has no row header, so there is none to show or hide.
	 */
	public void setRowHeaderVisible(boolean show) {
		// nothing to do
	}

	/**
	 * Paints the columns' cell renderers over the cells, once a column has one.
	 */
	void hookCellRenderers() {
		if (paintHooked) {
			return;
		}
		paintHooked = true;
		addListener(SWT.PaintItem, new Listener() {
			public void handleEvent(Event event) {
				AbstractRenderer renderer = ((GridColumn) getColumn(event.index)).getCellRenderer();
				if (renderer != null) {
					renderer.setBounds(event.x, event.y, event.width, event.height);
					renderer.paint(event.gc, event.item);
				}
			}
		});
	}
}
