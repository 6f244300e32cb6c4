/*
 * Holds the fixed header data of a tree column, its title, tooltip, width and style, set once
 * through the constructor, while subclasses supply the cell label provider that ITreeColumn also
 * requires.
 */
package com.teldenex.rcp.simulations.commons.jface.tree;

public abstract class AbstractTreeColumn implements ITreeColumn {

	/**
	 * All four values are final, so a column's header cannot change after it is built.
	 */
	private final String title;
	private final String titleTooltip;
	private final int width;
	/**
	 * Returned by getStyle unchanged; its meaning is decided by whoever creates the column.
	 */
	private final int style;

	// ***************************************************************************
	
	protected AbstractTreeColumn(String title, String titleTooltip, int width, int style) {
		super();
		this.title = title;
		this.titleTooltip = titleTooltip;
		this.width = width;
		this.style = style;
	}

	// ***************************************************************************
	
	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.commons.jface.tree.ITreeColumn#getStyle()
	 */
	public int getStyle() {
		return this.style;
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.commons.jface.tree.ITreeColumn#getTitle()
	 */
	public String getTitle() {
		return this.title;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.commons.jface.tree.ITreeColumn#getTitleTooltip()
	 */
	public String getTitleTooltip() {
		return this.titleTooltip;
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.commons.jface.tree.ITreeColumn#getWidth()
	 */
	public int getWidth() {
		return this.width;
	}

	// ***************************************************************************

}
