package com.teldenex.services.facade.factory;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.AbstractContext;
import com.teldenex.services.facade.BaseContext;
import com.teldenex.services.facade.BaseFolder;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.ContextFolder;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.config.ResourceOption;
import com.teldenex.services.facade.config.SchedulingConfiguration;
import com.teldenex.services.facade.config.TaskOption;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;
import java.util.Set;

/* ---------------------------------------------------------------------------
 *
 * Interface ContextFactory
 *
 * Context factory for the user side. Most of the setters operations done
 * inside this factory must update the parent of the created object i.e. that
 * its {@link AbstractContext#pull()} must be called at some point of the
 * operation.
 *
 * --------------------------------------------------------------------------- */

public interface ContextFactory {

    /**
     * Creates and returns a new base folder object associated with the
     * current user.
     *
     * @throws ServiceException 
     */

    public BaseFolder createBaseFolder() throws ServiceException;

    /**
     * Creates and returns a new context folder object associated with the
     * current user.
     *
     * @throws ServiceException 
     */

    public ContextFolder createContextFolder() throws ServiceException;
    /**
     * Creates and returns a new base context object associated with the
     * current user.
     *
     * @throws ServiceException 
     */

    public BaseContext createBaseContext() throws ServiceException;

    /**
     * Returns the contexts disposed at the root of the contexts hierarchy.
     * 
     * @see {@link #getAllContexts()}
     */

    public Set<AbstractContext> retrieveContextRoots();

	/**
	 * Gets the number of contexts in the database
	 * 
	 * @return the context number
	 */

	public long getContextCount();

    /**
     * Returns all the contexts.
     * 
     * @see {@link #retrieveContextRoots()}
     */

    public Set<AbstractContext> getAllContexts();
    
    /**
     * Creates and returns a new context object associated with the
     * current user.
     *
     * @throws ServiceException 
     */

    public Context createContext() throws ServiceException;
        
    /**
     * Creates and returns a new scheduling configuration associated with
     * the specified context.
     *
     * @throws ServiceException 
     */

    public SchedulingConfiguration createSchedulingConfiguration(Context ref, boolean under) throws ServiceException, ValidationException;

    /**
     * Creates and returns a new task option object associated with the
     * current user and the specified scheduling configuration.
     *
     * @throws ServiceException 
     */

    public TaskOption createTaskOption(SchedulingConfiguration ref, Task task) throws ServiceException;

    /**
     * Creates and returns a new resource option object associated with the
     * current user and the specified scheduling configuration.
     *
     * @throws ServiceException 
     */

    public ResourceOption createResourceOption(SchedulingConfiguration ref, ResourceSet target) throws ServiceException;

    /**
     * Returns the list of base folders associated with the current user 
     * and hosting its bases hierarchies. The order of the returned list 
     * depends on the management of selected bases.
     */
    
    public List<BaseFolder> getBaseFolders();
}
