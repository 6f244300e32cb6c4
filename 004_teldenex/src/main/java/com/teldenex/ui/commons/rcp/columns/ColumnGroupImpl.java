package com.teldenex.ui.commons.rcp.columns;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Default implementation of the ColumnGroup interface.
 * 
 */
public class ColumnGroupImpl implements ColumnGroup {

    /**
     * name of the group.
     */
    private final String name;

    /**
     * associated columns.
     */
    private final List<Column> columns;

    /**
     * true if the group is always visible.
     */
    private final boolean alwaysVisible;

    /**
     * true if the group is visible at start.
     */
    private final boolean initialVisibility;

    /**
     * default constructor.
     * 
     * @param myName
     *            the group name
     * @param myAlwaysVisible
     *            true if the columns of the group are always visible.
     * @param myInitialVisibility
     *            true if the columns of the group are visible at start.
     */
    public ColumnGroupImpl( final String myName, final boolean myAlwaysVisible, final boolean myInitialVisibility ) {
	// The group starts with no columns and its visibility flags are fixed here. Columns are added
	// afterwards with addColumn.
	super();

	alwaysVisible = myAlwaysVisible;
	initialVisibility = myInitialVisibility;
	name = myName;
	columns = new LinkedList<Column>();
    }

    /**
     * Adds a column to the group.
     * 
     * @param column
     *            column to add.
     */
    public void addColumn( final Column column ) {
	// Keeps insertion order and accepts duplicates. This order is the column order that managers
	// report.
	columns.add( column );
    }

    /**
     * {@inheritDoc}
     */
    public List<Column> getColumnsList() {
	// Returns a snapshot copy, so later addColumn calls do not show up in a list already returned.
	return new ArrayList<Column>( columns );
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
	return name;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isAlwaysVisible() {
	return alwaysVisible;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isVisibleAtStart() {
	return initialVisibility;
    }
}
