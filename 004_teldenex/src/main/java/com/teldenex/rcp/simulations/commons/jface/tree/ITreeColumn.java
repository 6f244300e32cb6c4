/*
 * Describes a tree column's header, width and style, and builds its label provider for a column
 * manager.
 */
package com.teldenex.rcp.simulations.commons.jface.tree;

import org.eclipse.jface.viewers.CellLabelProvider;

public interface ITreeColumn {

	public String getTitle();

	public String getTitleTooltip();

	public int getWidth();

	public int getStyle();

	public CellLabelProvider getLabelProvider(IColumnManager columnManager);
	
}
