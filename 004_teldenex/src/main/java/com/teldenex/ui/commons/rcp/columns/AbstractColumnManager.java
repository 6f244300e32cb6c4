package com.teldenex.ui.commons.rcp.columns;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Base class for column managers.
 * 
 */
public abstract class AbstractColumnManager {

    /**
     * column groups.
     */
    protected final List<ColumnGroup> groups = new LinkedList<ColumnGroup>();

    /**
     * default constructor.
     */
    protected AbstractColumnManager() {
	super();
    }

    /**
     * Flattens all groups into one list, in group order and then column order within each group.
     * The list is rebuilt on every call.
     */
    private List<Column> getColumns() {
	List<Column> result = new LinkedList<Column>();
	for ( ColumnGroup columnGroup : groups ) {
	    result.addAll( columnGroup.getColumnsList() );
	}
	return result;
    }

    /**
     * Returns the identifiers of all the columns of all the groups.
     * 
     * @return the column identifiers.
     */
    public List<String> getProperties() {
	List<String> result = new LinkedList<String>();
	for ( Column column : getColumns() ) {
	    result.add( column.getId() );
	}
	return result;
    }

    /**
     * Returns true if a column with the given identifier is managed.
     * 
     * @param id
     *            column identifier
     * @return true if the column is managed, false otherwise.
     */
    public boolean contains( final String id ) {
	if ( id == null )
	    return false;

	for ( Column column : getColumns() ) {
	    if ( id.equals( column.getId() ) ) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Returns the position of the column with the given identifier.
     * 
     * @param id
     *            column identifier
     * @return the column position, or -1 if not found.
     */
    public int indexOf( final String id ) {
	if ( id == null )
	    return -1;

	// Positions count across groups. With groups of 2 and 3 columns, the first column of the
	// second group has index 2.
	int index = 0;
	for ( Column column : getColumns() ) {
	    if ( id.equals( column.getId() ) ) {
		return index;
	    }
	    index++;
	}
	return -1;
    }

    /**
     * Returns the groups associated with the manager.
     * 
     * @return the groups associated with the manager.
     */
    public List<ColumnGroup> getGroups() {
	// Returns a copy, so callers cannot add or remove this manager's groups through it.
	return new ArrayList<ColumnGroup>( groups );
    }

}
