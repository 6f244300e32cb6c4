/*
 * Stand-in for the Nebula GridItem, an outside library that no Maven registry serves. Written for
 * this project from the calls its code makes.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.widgets.TreeItem;

/**
 * A row of a Grid.
 */
public class GridItem extends TreeItem {

	/**
	 * @param index the position among the parent's rows; a negative index appends
	 */
	public GridItem(Grid parent, int style, int index) {
		super(parent, style, index < 0 ? parent.getItemCount() : index);
	}

	/**
	 * @param index the position among the parent's rows; a negative index appends
	 */
	public GridItem(GridItem parent, int style, int index) {
		super(parent, style, index < 0 ? parent.getItemCount() : index);
	}

	@Override
	protected void checkSubclass() {
		// a grid item is a tree item by design
	}

	@Override
	public GridItem getParentItem() {
		return (GridItem) super.getParentItem();
	}

	/**
	 * @return 0 for a top-level row, 1 for its children and so on
	 */
	public int getLevel() {
		int level = 0;
		for (TreeItem parent = super.getParentItem(); parent != null; parent = parent.getParentItem()) {
			level++;
		}
		return level;
	}
}
