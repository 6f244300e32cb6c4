/*
 * A TreeViewer that stores two integers for its users, the last edited column and a fixed column
 * count, and re-declares getNextItem as public, delegating unchanged.
 */
package com.teldenex.rcp.simulations.commons.jface.viewers;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;

public class CustomTreeviewer extends TreeViewer {

	/**
	 * -1 means no column has been edited yet; the viewer only stores the value, callers set and
	 * read it.
	 */
	int lastEditedColumn = -1;
	/**
	 * Starts at 0 and is only stored here; callers decide its meaning.
	 */
	int fixedColumnCount;
	
	// ***************************************************************************

	public CustomTreeviewer(Composite parent, int style) {
		super(parent, style);
	}

	// ***************************************************************************
	
	@Override
	public Item getNextItem(Item item, boolean showColumns) {
		return super.getNextItem(item, showColumns);
	}
	
	// ***************************************************************************

	public int getLastEditedColumn() {
		return lastEditedColumn;
	}

	public void setLastEditedColumn(int nColumn) {
		this.lastEditedColumn = nColumn;
	}
	
	public void setFixedColumnCount(int fixedColumnCount) {
		this.fixedColumnCount = fixedColumnCount;
	}

	public int getFixedColumnCount() {
		return this.fixedColumnCount;
	}

	// ***************************************************************************
	
}
