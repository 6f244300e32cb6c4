package com.teldenex.services.facade.config;

import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

/* ---------------------------------------------------------------------------
 *
 * Interface ResourceOption
 *
 * Abstract resource wrapper of the resources configuration.
 *
 * --------------------------------------------------------------------------- */

public interface ResourceOption {

    /* ------------- General methods ------------------------------------- */

    /**
     * Returns the identifier of this option.
     *
     * @return the identifier of the object
     *
     */

    public String getId();

    /**
     * Deletes this object from the database. The returned set contains
     * the identifiers of dependent objects that are now orphans. Users
     * can choose to delete them if it makes sense to do so.
     *
     * @throws ServiceException if the database operation fails
     *
     */

    public Set<String> delete() throws ServiceException;

    /* ------------- Specific methods ------------------------------------ */

    /**
     * Returns the set of resources to which this option is applied.
     *
     */

    public ResourceSet getResource();

    /**
     * Returns the priority of this option. The higher the number is,
     * the most prioritized the option is.
     *
     */

    public int getPriority();

    /**
     * Sets the priority of this option as specified by the given value.
     * The higher the number is, the most prioritized the option is.
     *
     * @param priority the given priority
     *
     * @throws ServiceException if the service fails
     *
     */

    public void setPriority(int priority) throws ServiceException;

    /**
     * Returns <tt>true</tt> if resources of this option are selected for
     * consideration during scheduling.
     *
     */

    public boolean isSelected();

    /**
     * Sets the selection rate of this option as specified by the given value.
     * Resources of selected options must be taken into consideration in
     * scheduling, otherwise they must be ignored.
     *
     * @param selected <tt>true</tt> if the resource option is selected
     *
     * @throws ServiceException if the service fails
     *
     */

    public void setSelected(boolean selected) throws ServiceException;
}
