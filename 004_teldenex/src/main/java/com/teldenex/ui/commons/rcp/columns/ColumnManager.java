package com.teldenex.ui.commons.rcp.columns;

import java.util.List;

/**
 * Column managers are in charge of managing (validating) a set of cell values of
 * a viewer, according to the column they are attached to.
 * 
 */
public interface ColumnManager {

    /**
     * Returns the identifiers of the managed columns.
     * 
     * @return the column identifiers.
     */
    public List<String> getProperties();

    /**
     * Returns true if a column with the given identifier is managed.
     * 
     * @param id
     *            column identifier
     * @return true if the column is managed, false otherwise.
     */
    public boolean contains( final String id );

    /**
     * Returns the position of the column with the given identifier.
     * 
     * @param id
     *            column identifier
     * @return the column position, or -1 if not found.
     */
    public int indexOf( final String id );

    /**
     * Returns the groups associated with the manager.
     * 
     * @return the groups associated with the manager.
     */
    public List<? extends ColumnGroup> getGroups();

}
