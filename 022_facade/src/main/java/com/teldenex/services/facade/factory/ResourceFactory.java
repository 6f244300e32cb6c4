package com.teldenex.services.facade.factory;

import com.teldenex.services.facade.PermanentResource;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.ResourceGroup;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

/* ---------------------------------------------------------------------------
 *
 * Interface ResourceFactory
 *
 * Resource factory for the user side. Most of the setters operations done
 * inside this factory must update the parent of the created object i.e. that
 * its {@link AbstractResource#pull()} must be called at some point of the
 * operation.
 *
 * --------------------------------------------------------------------------- */

public interface ResourceFactory {

    /**
     * Creates and returns a new resource object associated with the
     * current user.
     *
     * @throws ServiceException if the service fails
     *
     */

    public ResourceSet createResourceSet(boolean hiddenContainmentLink) throws ServiceException;

    /**
     * Creates and returns a permanent resource object associated with
     * the current user.
     *
     * @throws ServiceException if the service fails
     *
     */

    public PermanentResource createPermanentResource() throws ServiceException;

    /**
     * Creates and returns a new resource group object associated with the
     * current user.
     *
     * @throws ServiceException if the service fails
     *
     */

    public ResourceGroup createResourceGroup(boolean hiddenContainmentLink) throws ServiceException;

	/**
	 * Gets the number of resource sets in the database
	 * 
	 * @return the resourceSet number
	 */

	public long getResourceSetCount();

	/**
	 * Returns a set the resources whose specified field contains the specified
	 * value. Regular expressions are accepted as the value.
	 *
	 * @param field
	 *            The name of the field
	 * @param value
	 *            The value to match
	 *
	 */

	public Set<Resource> getResourcesByField(String field, String value);

}
