package com.teldenex.ui.commons.rcp.columns;

import java.util.List;

/**
 * Column groups are groups that include column headers.
 * 
 */
public interface ColumnGroup {

    /**
     * Returns true if the group is visible at start.
     * 
     * @return true if the group is visible at start, false otherwise.
     */
    public boolean isVisibleAtStart();

    /**
     * Returns the list of the column headers associated with the group.
     * 
     * @return the list of the column headers associated with the group.
     */
    public List<? extends Column> getColumnsList();

    /**
     * Returns the name of the group.
     * 
     * @return the name of the group.
     */
    public String getName();

    /**
     * Returns true if the group is supposed to be always visible.
     * 
     * @return true if the group is always visible, false otherwise.
     */
    public boolean isAlwaysVisible();

}
