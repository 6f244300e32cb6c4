/*
 * Stand-in for the Nebula Gallery's NoGroupRenderer, an outside library that no Maven registry
 * serves. Written for this project from the calls its code makes.
 */
package org.eclipse.nebula.widgets.gallery;

/**
 * Lays the items of all groups out as one grid of equal cells, row after row, and draws no group
 * titles.
 */
public class NoGroupRenderer {

	int itemWidth = 80;

	int itemHeight = 80;

	int minMargin = 0;

	boolean autoMargin = false;

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	/**
	 * @param minMargin the space around each cell, in pixels
	 */
	public void setMinMargin(int minMargin) {
		this.minMargin = minMargin;
	}

	/**
	 * @param autoMargin true to share the width that is left over in a row between the margins
	 */
	public void setAutoMargin(boolean autoMargin) {
		this.autoMargin = autoMargin;
	}

	/**
	 * @return how many cells fit side by side in the given width (at least one)
	 */
	int columns(int width) {
		return Math.max(1, (width - minMargin) / (itemWidth + minMargin));
	}

	/**
	 * @return the horizontal space between cells and at both ends of a row
	 */
	int horizontalMargin(int width) {
		int columns = columns(width);
		return autoMargin ? Math.max(minMargin, (width - columns * itemWidth) / (columns + 1)) : minMargin;
	}

	/**
	 * @return the height that count cells take in rows of the given width
	 */
	int height(int count, int width) {
		int rows = (count + columns(width) - 1) / columns(width);
		return minMargin + rows * (itemHeight + minMargin);
	}
}
