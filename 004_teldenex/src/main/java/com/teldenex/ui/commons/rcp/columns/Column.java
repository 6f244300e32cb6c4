package com.teldenex.ui.commons.rcp.columns;

import org.eclipse.jface.viewers.ColumnViewer;

/**
 * This interface represents a column header. It is associated to a
 * AbstractColumnManager that manages its content and contains information
 * concerning its property, default width, column title and tooltip.
 * 
 */
public interface Column {

    /**
     * Returns the column manager associated with the column.
     * 
     * @param viewer
     *            Viewer to which this manager is attached to
     * 
     * @return the column manager associated with the column.
     */
    public com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager getColumnManager(
	    final ColumnViewer viewer );

    /**
     * Returns the column manager associated with the column.
     * 
     * @return the column manager associated with the column.
     */
    public com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager getColumnManager();

    /**
     * Returns the column identifier.
     * 
     * @return the column identifier.
     */
    public String getId();

    /**
     * Returns the width of the column.
     * 
     * @return the width of the column.
     */
    public int getWidth();

    /**
     * Returns the title of the column.
     * 
     * @return the title of the column.
     */
    public String getTitle();

    /**
     * Returns the tool tip text of the column.
     * 
     * @return the tool tip text of the column.
     */
    public String getToolTip();

}
