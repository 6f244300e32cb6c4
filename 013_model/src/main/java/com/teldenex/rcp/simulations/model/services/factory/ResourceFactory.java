package com.teldenex.rcp.simulations.model.services.factory;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.PermanentResource;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

import java.util.Set;

/**
 * Factory for resource group and resource entities
 * 
 *
 */
public interface ResourceFactory
{
   /**
    * Creates a new resource group
    * 
    * @param parent
    *        The parent node
    * @return 
    *         The resource group
    * @throws
    *       ModelException Thrown when the parent is not allowed to access the resource group
    */
   public ResourceGroup createResourceGroup(Resource parent) throws ModelException;

   /**
    * Create a new permanent resource
    * 
    * @param parent
    *        The parent node of the resource
    * @return
    *         A new instance of the resource
    * @throws
    *       ModelException Thrown when the current node is not allowed to access the resource node
    */
   public PermanentResource createPermanentResource(ResourceGroup parent) throws ModelException;
   
   /**
    * Creates a new resource set
    * @param parent The parent resource of the new resource set
    * @return The created resource set
    * @throws
    *       ModelException Thrown when the parent instance is not allowed to access the resource node
    */
   public ResourceSet createResourceSet(Resource parent) throws ModelException;

   /**
    * Accessor for the number of resource sets
    * @return The number of defined resource sets
    */
   public long getResourceSetCount();
   
   /**
	 * Accessor for all resources associated with a specific field and a
	 * specific value
	 * 
	 * @param field
	 *            The specified field
	 * @param value
	 *            The expected value for the specified field
	 * @return All resources associated with a specific field and a specific
	 *         value
	 * @throws ModelException
	 *             Occurs only in case of database error
	 */
	public Set<Resource> getResourcesByField(String field, String value) throws ModelException;
	
}
