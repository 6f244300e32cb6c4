package com.teldenex.rcp.simulations.model.services.factory;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.context.ContextFolder;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import java.util.List;
import java.util.Set;

/**
 * Factory for context entities
 * 
 *
 */
public interface ContextFactory
{
   /**
    * Creates a new {@link Context} instance
    *
    * @param parent
    *        The parent node of the new context
    * @return
    *         The new instance
    * @throws ModelException
    *        If an error occurs during the loading of the context
    */
   public Context createContext(AbstractContext parent) throws ModelException;

   /**
    * Creates a new {@link ContextFolder} instance
    *
    * @param parent
    *        The parent node of the new context folder
    * @return
    *         The new instance
    * @throws ModelException
    *        If an error occurs during the loading of the context folder
    */
   public ContextFolder createContextFolder(ContextFolder parent) throws ModelException;

   /**
    * Creates a new {@link Base}
    * 
    * @return
    *         A new base
    * @throws ModelException
    *        If an error occurs during the loading of the base
    */
   public Base createBase() throws ModelException;

   /**
    * Returns the hierarchy of a {@link Context} instance
    *
    * @return
    *       The root context
    */
   public AbstractContext getContexts();
   
   /**
    * Accessor for the context count
    * @return The number of contexts stored in database
    */
   public long getContextCount();
   
   /**
    * Retrives root of all contexts
    * @return The list of ContextFolders and Base
    */
   public List<AbstractContext> retrieveRoots();

   /**
    * Accessor for all existing contexts
    * @return The list of all Contexts of the database
    */
	public Set<AbstractContext> getAllContexts();

	/**
	 * Retrieves the state of availability for a master or editable context
	 * 
	 * @return
	 *        true if and only if a master context or editable context remains available (false otherwise)
	 */
	public boolean hasMasterOrEditableContext();
	
	/**
	 * Retrieves the state of availability for a master context
	 * 
	 * @return
	 *        true if and only if a master context remains available (false otherwise)
	 */
	public boolean hasMasterContext();
	
	/**
	 * Returns the hierarchy of valid {@link Context} instances
	 *
	 * @param onlyEditable
	 *       If true, computes the hierarchy of {@link Context} nodes which are editable
	 * @return
	 *       The root context
	 */
	public AbstractContext getContexts(boolean onlyEditable);

	/**
	 * Clears all cached items in the factory. That will cause them to be re-loaded on next access.
	 */
	public void clearCache();
	
}
