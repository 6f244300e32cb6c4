package com.teldenex.services.facade.factory;

import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;

/* ----------------------------------------------------------------------
 *
 * Interface CloneFactory
 *
 * Clone factory for the user side. Cloning a {@link CategoryFolder} or
 * a {@link ContextFolder} is admitted whereas cloning one of their 
 * children is forbidden and will raise an exception.
 *
 * --------------------------------------------------------------------------- */

public interface CloneFactory {

    /**
     * Clones the specified folders and returns the
     * cloned folders.
     *
     * @param parents the folder to be cloned
     *
     */

    public List<Object> clone(List<Object> parents) throws ServiceException;
}
