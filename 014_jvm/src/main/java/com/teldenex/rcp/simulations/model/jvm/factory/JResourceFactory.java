/*
 * Creates model resources (groups, sets and permanent resources) and looks up resources through
 * the facade resource factory. Each create method rejects a null parent, has the facade create the
 * object, and wraps it with JFactory. It then applies the same three steps: set the parent, assign
 * a name from CreateNamingStrategy, and refresh ResourceIndexer. Service failures become
 * ModelException, except in the count query, which reports them unchecked.
 */
package com.teldenex.rcp.simulations.model.jvm.factory;

import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.JUtilities;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.ResourceFactory;
import com.teldenex.rcp.simulations.model.services.naming.CreateNamingStrategy;
import com.teldenex.rcp.simulations.model.services.resource.PermanentResource;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceIndexer;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.HashSet;
import java.util.Set;

/**
 * The class <code>JResourceFactory</code> defines a java virtual machine implementation of the
 * {@link ResourceFactory} service.
 */
public class JResourceFactory implements ResourceFactory
{

   /**
    * {@inheritDoc}
    */
   @Override
   public ResourceGroup createResourceGroup(final Resource parent) throws ModelException
   {
      // The null check comes before any facade call, so a null parent never leaves a facade group
      // behind. The NullPointerException is only the cause inside the ModelException.
      if (null == parent) { throw new ModelException("createResourceGroup",
            new NullPointerException()); }

      try
      {
         final ResourceGroup resourceGroup = JFactory.createResourceGroup(JUtilities.getInstance()
               .getFactory()
               .getResourceFactory()
               .createResourceGroup(true));
         // The parent is set before the name is computed and before indexing, and the other create
         // methods keep the same order.
         resourceGroup.setParent(parent);
         resourceGroup.setName(CreateNamingStrategy.getInstance().getName(resourceGroup));

         // Add the group to the indexer
         ResourceIndexer.refresh(resourceGroup);

         return resourceGroup;
      }
      catch (ServiceException se)
      {
         throw new ModelException(se);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ResourceSet createResourceSet(Resource parent) throws ModelException
   {
      if (null == parent) { throw new ModelException("createResourceSet", new NullPointerException()); }

      try
      {
         final ResourceSet resourceSet = JFactory.createResourceSet(JUtilities.getInstance()
               .getFactory()
               .getResourceFactory()
               .createResourceSet(true));
         resourceSet.setParent(parent);
         resourceSet.setName(CreateNamingStrategy.getInstance().getName(resourceSet));
         // A new set starts with a quantity of one, after parent and name are in place and before
         // it is indexed.
         resourceSet.setQuantity(1);
         
         // Add the set to the indexer
         ResourceIndexer.refresh(resourceSet);
         
         return resourceSet;
      }
      catch (ServiceException se)
      {
         throw new ModelException(se);
      }
   }

   /*
    * (non-Javadoc)
    * @see
    * com.teldenex.rcp.simulations.model.services.factory.ResourceFactory#createPermanentResource
    * (com.teldenex.rcp.simulations.model.services.resource.ResourceGroup)
    */
   @Override
   public PermanentResource createPermanentResource(ResourceGroup parent) throws ModelException
   {
      // The parent must be a non-null ResourceGroup; a null one is reported as a ModelException
      // wrapping a NullPointerException.
      if (null == parent) { throw new ModelException("createResourceSet", new NullPointerException()); }

      try
      {
         // The facade call for a permanent resource takes no argument, unlike the group and set
         // calls.
         final PermanentResource permanentResource = JFactory.createPermanentResource(JUtilities.getInstance()
               .getFactory()
               .getResourceFactory()
               .createPermanentResource());
         permanentResource.setParent(parent);

         // Set the name
         permanentResource.setName(CreateNamingStrategy.getInstance().getName(permanentResource));

         // Index
         ResourceIndexer.refresh(permanentResource);

         return permanentResource;
      }
      catch (ServiceException se)
      {
         throw new ModelException(se);
      }
      
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public long getResourceSetCount()
   {
      try
      {
         // A service failure is reported as an unchecked exception, so callers can tell an error
         // from an empty model.
         return JUtilities.getInstance().getFactory().getResourceFactory().getResourceSetCount();
      }
      catch (ServiceException se)
      {
         // The method declares no checked exception, so a ServiceException is wrapped in
         // IllegalStateException instead of ModelException.
         throw new IllegalStateException(se);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Set<Resource> getResourcesByField(String field, String name) throws ModelException
   {
      try
      {
         final Set<com.teldenex.services.facade.Resource> resources = JUtilities.getInstance()
               .getFactory()
               .getResourceFactory()
               .getResourcesByField(field, name);
         // The result set is sized from the facade result, and each facade resource is wrapped one
         // by one with JFactory.createResource. A lookup that finds nothing returns an empty set,
         // not null.
         final Set<Resource> jResources = new HashSet<Resource>(resources.size());
         for (com.teldenex.services.facade.Resource resource : resources)
         {
            jResources.add(JFactory.createResource(resource));
         }
         return jResources;
      }
      catch (ServiceException se)
      {
         throw new ModelException(se);
      }
   }
}
