/*
 * Adapts the model's requirement service to the underlying service facade. Each method gets the
 * facade requirement factory through the JUtilities singleton, asks it for a facade object, and
 * wraps the result with JFactory as a model Requirement, PermanentRequirement or MatchingRule.
 * Model arguments are first turned into their facade counterparts with JFacade. A ServiceException
 * is rethrown inside a ModelException, as is a ValidationException in the methods that catch one.
 * The class holds no state of its own.
 */
package com.teldenex.rcp.simulations.model.jvm.factory;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.JUtilities;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.RequirementFactory;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.MatchingRule;
import com.teldenex.rcp.simulations.model.services.task.PermanentRequirement;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.services.facade.exception.ServiceException;

/**
 * The class <code>JRequirementFactory</code> defines a java virtual machine implementation of the
 * {@link RequirementFactory} service.
 */
public class JRequirementFactory implements RequirementFactory
{
   /**
    * {@inheritDoc}
    */
   @Override
   @Deprecated
   public Requirement createRequirement() throws ModelException
   {
      try
      {
         // The facade requirement is created and wrapped first, and the maximum quantity is then
         // written through the wrapper. Whatever maximum the facade assigned is replaced.
         final Requirement requirement = JFactory.createRequirement(JUtilities.getInstance()
               .getFactory()
               .getRequirementFactory()
               .createRequirement(true));
         // A new generic requirement asks for at most one resource. A ValidationException raised
         // on this path is wrapped like a service failure.
         requirement.setResourceMaxQuantity(1);
         return requirement;
      }
      catch (ServiceException se)
      {
         throw new ModelException(se);
      }
      catch (ValidationException ve)
      {
         throw new ModelException(ve);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Requirement createRoleResourceRequirement(final RoleResource resource)
         throws ModelException
   {
      try
      {
         // Unlike the generic and skill variants, no maximum quantity is written here, so the
         // requirement keeps whatever the facade sets. Only service failures are converted.
         return JFactory.createRequirement(JUtilities.getInstance()
               .getFactory()
               .getRequirementFactory()
               .createInnerRoleRequirement(JFacade.getFacadeInnerRole(resource)));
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
   public Requirement createResourceRequirement(final ResourceSet set) throws ModelException
   {
      try
      {
         // The model resource set is converted to its facade form before the call. A
         // ModelException from that conversion propagates unchanged.
         return JFactory.createRequirement(JUtilities.getInstance()
               .getFactory()
               .getRequirementFactory()
               .createResourceRequirement(JFacade.getFacadeResourceSet(set)));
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
   public Requirement createSkillRequirement() throws ModelException
   {
      try
      {
         final Requirement requirement = JFactory.createRequirement(JUtilities.getInstance()
               .getFactory()
               .getRequirementFactory()
               .createSkillRequirement(true));
         // The skill requirement also starts capped at one resource, as in createRequirement.
         requirement.setResourceMaxQuantity(1);
         return requirement;
      }
      catch (ServiceException se)
      {
         throw new ModelException(se);
      }
      catch (ValidationException ve)
      {
         throw new ModelException(ve);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public PermanentRequirement createPermanentRoleResourceRequirement(final RoleResource resource)
         throws ModelException
   {
      try
      {
         // Same flow as createRoleResourceRequirement, but the facade produces a permanent
         // requirement and JFactory wraps it as a PermanentRequirement.
         return JFactory.createPermanentRequirement(JUtilities.getInstance()
               .getFactory()
               .getRequirementFactory()
               .createInnerRolePermanentRequirement(JFacade.getFacadeInnerRole(resource)));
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
   public PermanentRequirement createPermanentSkillRequirement() throws ModelException
   {
      try
      {
         final PermanentRequirement requirement = JFactory.createPermanentRequirement(JUtilities.getInstance()
               .getFactory()
               .getRequirementFactory()
               .createSkillPermanentRequirement(true));
         // The permanent skill requirement is capped at one resource, matching the non-permanent
         // skill variant.
         requirement.setResourceMaxQuantity(1);
         return requirement;
      }
      catch (ServiceException se)
      {
         throw new ModelException(se);
      }
      catch (ValidationException ve)
      {
         throw new ModelException(ve);
      }
   }

   /**
    * @throws ValidationException
    * @see com.teldenex.rcp.simulations.model.services.factory.RequirementFactory#createMatchingRule(com.teldenex.rcp.simulations.model.services.task.AbstractRequirement,
    *      com.teldenex.rcp.simulations.model.services.resource.ResourceSet,
    *      com.teldenex.commons.enums.MatchingRuleType)
    */
   @Override
   public MatchingRule createMatchingRule(AbstractRequirement parent,
         ResourceSet resourceSet,
         MatchingRuleType value) throws ModelException,
      ValidationException
   {
      try
      {
         // The parent requirement and the resource set are both converted to facade objects, and
         // the rule type is passed through as given. A ValidationException is not caught here and
         // reaches the caller as is; only a ServiceException is wrapped.
         return JFactory.createMatchingRule(JUtilities.getInstance()
               .getFactory()
               .getRequirementFactory()
               .createMatchingRule(JFacade.getFacadeRequirement(parent),
                     JFacade.getFacadeResource(resourceSet),
                     value));
      }
      catch (ServiceException se)
      {
         throw new ModelException(se);
      }
   }

}
