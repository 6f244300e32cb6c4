/*
 * Creates the skill model (folders, skills, roles, skill levels and level sets) through the facade
 * skill factory, and wraps each facade object with JFactory. Tree items are given a parent, named
 * with CreateNamingStrategy and then registered with AbstractSkillIndexer. Levels and level sets
 * are first attached to their facade parent and named, but not indexed. createLevelSet calls
 * createLevel to seed each new set with one level that serves as its defaults. The class also
 * gathers the roles used by tasks or resources and looks up skills by id. Service failures are
 * rethrown as ModelException.
 */
package com.teldenex.rcp.simulations.model.jvm.factory;

import com.teldenex.commons.range.RangeFactory;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.JUtilities;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.SkillFactory;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.naming.CreateNamingStrategy;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkillIndexer;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * The class <code>JSkillFactory</code> defines a java virtual machine implementation of the
 * {@link SkillFactory} service.
 */
public class JSkillFactory implements SkillFactory
{
   /*
    * (non-Javadoc)
    * @see
    * com.teldenex.rcp.simulations.model.services.factory.SkillFactory#createSkillFolder(com
    * .teldenex.rcp.simulations.model.services.skill.SkillFolder)
    */
   @Override
   public SkillFolder createSkillFolder(final SkillFolder parent) throws ModelException
   {
      // There is no null check on the parent here, unlike in createLevel and createLevelSet. The
      // parent is passed to setParent as given.
      try
      {
         final SkillFolder skillFolder = JFactory.createSkillFolder(JUtilities.getInstance()
               .getFactory()
               .getSkillFactory()
               .createSkillGroup());
         // The order is parent, then name, then the indexer refresh, and createSkill and
         // createRole follow the same order.
         skillFolder.setParent(parent);

         // Set the name
         skillFolder.setName(CreateNamingStrategy.getInstance().getName(skillFolder));

         AbstractSkillIndexer.refresh(skillFolder);

         // Return the instance
         return skillFolder;
      }
      catch (ServiceException se)
      {
         throw new ModelException(se);
      }
   }
   
   /*
    * (non-Javadoc)
    * @see
    * com.teldenex.rcp.simulations.model.services.factory.SkillFactory#createSkill(com.teldenex
    * .rcp.simulations.model.services.skill.SkillFolder)
    */
   @Override
   public Skill createSkill(SkillFolder parent) throws ModelException
   {
      try
      {
         // Create the skill
         final Skill skill = JFactory.createSkill(JUtilities.getInstance()
               .getFactory()
               .getSkillFactory()
               .createSkill());
         // This is the same flow as createSkillFolder, with a Skill wrapper.
         skill.setParent(parent);

         // Set the name
         skill.setName(CreateNamingStrategy.getInstance().getName(skill));

         // Add the skill to the indexer
         AbstractSkillIndexer.refresh(skill);

         return skill;
      }
      catch (ServiceException se)
      {
         throw new ModelException(se);
      }
   }

   /*
    * (non-Javadoc)
    * @see
    * com.teldenex.rcp.simulations.model.services.factory.SkillFactory#createRole(com.teldenex
    * .rcp.simulations.model.services.skill.SkillFolder)
    */
   @Override
   public Role createRole(SkillFolder parent)  throws ModelException
   {
      try
      {
         // Create the role
         final Role role = JFactory.createRole(JUtilities.getInstance()
               .getFactory()
               .getSkillFactory()
               .createRole());
         // This is the same flow as createSkill, with the facade creating a role instead.
         role.setParent(parent);

         // Set the name
         role.setName(CreateNamingStrategy.getInstance().getName(role));

         // Add the role to the indexer
         AbstractSkillIndexer.refresh(role);

         return role;
      }
      catch (ServiceException se)
      {
         throw new ModelException(se);
      }
   }

   /**
    * @see com.teldenex.rcp.simulations.model.services.factory.SkillFactory#getTasksRoles(java.util.List)
    */
   @Override
   public List<Role> getTasksRoles(List<Task> tasks) throws ModelException
   {
      // A null or empty task list yields an empty list, never null.
      final List<Role> roles = new LinkedList<Role>();
      if (tasks != null && !tasks.isEmpty())
      {
         // The HashSet merges roles used by several tasks, so each facade role appears once
         // according to its equals. For example, two tasks that both use role R contribute a
         // single R.
         final Set<com.teldenex.services.facade.Role> rolesSet = new HashSet<com.teldenex.services.facade.Role>();
         for (Task task : tasks)
         {
            // Each task is converted to its facade form. A ModelException from the conversion
            // stops the loop and propagates.
            final com.teldenex.services.facade.Task facadeTask = JFacade.getFacadeTask(task);
            rolesSet.addAll(facadeTask.getUsedRoles());
         }

         roles.addAll(JFactory.createRoles(rolesSet));
         // Sorting by Role's natural ordering makes the result order independent of HashSet
         // iteration order.
         Collections.sort(roles);
      }

      return roles;
   }

  
   /**
    * @see com.teldenex.rcp.simulations.model.services.factory.SkillFactory#getResourcesRoles(java.util.List)
    */
   @Override
   public List<Role> getResourcesRoles(List<Resource> resources) throws ModelException
   {
      final List<Role> roles = new LinkedList<Role>();
      // This mirrors getTasksRoles, reading the roles used by each facade resource. A null or
      // empty list gives an empty result, duplicates are merged and the result is sorted.
      if (resources != null && !resources.isEmpty())
      {
         final Set<com.teldenex.services.facade.Role> rolesSet = new HashSet<com.teldenex.services.facade.Role>();
         for (Resource resource : resources)
         {
            final com.teldenex.services.facade.Resource facadeResource = JFacade.getFacadeResource(resource);
            rolesSet.addAll(facadeResource.getUsedRoles());
         }

         roles.addAll(JFactory.createRoles(rolesSet));
         Collections.sort(roles);
      }

      return roles;
   }

   
   /*
    * (non-Javadoc)
    * @see
    * com.teldenex.rcp.simulations.model.services.factory.SkillFactory#createLevel(com.
    * teldenex.rcp.simulations.model.services.level.SkillLevelSet)
    */
   @Override
   public Level createLevel(SkillLevelSet parent) throws ModelException
   {
      // A null parent fails before any facade level is created.
      if (null == parent) { throw new ModelException(new NullPointerException()); }

      try
      {
         // Get the facade skill level set
         final com.teldenex.services.facade.SkillLevelSet facadeSet = JFacade.getFacadeSkillLevelSet(parent);

         // Create the skill level
         final com.teldenex.services.facade.Level skillLevel = JUtilities.getInstance()
               .getFactory()
               .getSkillFactory()
               .createLevel();
         // If the facade returns no level, null is returned and nothing is added to the set.
         if (null == skillLevel) { return null; }
         // The facade level is attached to the facade set before it is wrapped and named. It is
         // not registered with an indexer.
         facadeSet.addLevel(skillLevel);
         // Set name
         final Level level = JFactory.createLevel(skillLevel);
         level.setName(CreateNamingStrategy.getInstance().getName(level));

         // Return the instance
         return level;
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
   public SkillLevelSet createLevelSet(Context parent) throws ModelException
   {

      // A null context fails before any facade set is created.
      if (null == parent) { throw new ModelException(new NullPointerException()); }

      try
      {
         // Convert the parent to the mirrored facade parent and add the set
         final com.teldenex.services.facade.Context facadeParent = JFacade.getFacadeContext(parent);

         // Create the skill level set
         final com.teldenex.services.facade.SkillLevelSet skillLevelSet = JUtilities.getInstance()
               .getFactory()
               .getSkillFactory()
               .createSkillLevelSet();
         // If the facade returns no set, null is returned and the context is left unchanged.
         if (null == skillLevelSet) { return null; }
         facadeParent.addSkillLevelSet(skillLevelSet);
         final SkillLevelSet levelSet = JFactory.createLevelSet(skillLevelSet);
         levelSet.setName(CreateNamingStrategy.getInstance().getName(levelSet));

         // Add a level to the set
         final Level level = this.createLevel(levelSet);
         if (level != null)
         {
            levelSet.setResourceDefaultLevel(level);
            new RangeFactory();
            levelSet.setRequirementDefaultLevelRange(RangeFactory.createSelectionRange(level));
         }

         // Return the instance
         return levelSet;
      }
      catch (ServiceException se)
      {
         throw new ModelException(se);
      }
   }

   /*
    * (non-Javadoc)
    * @see
    * com.teldenex.rcp.simulations.model.services.factory.SkillFactory#retrieveSkillById(java
    * .lang.String)
    */
   @Override
   public AbstractSkill retrieveSkillById(String id) throws ModelException
   {
      try
      {
         // The facade lookup result is wrapped by JFactory.createAbstractSkill as is. Only a
         // ServiceException is converted to ModelException.
         final AbstractSkill skill = JFactory.createAbstractSkill(JUtilities.getInstance()
               .getFactory()
               .getSkillFactory()
               .retrieveSkillById(id));

         return skill;
      }
      catch (ServiceException se)
      {
         throw new ModelException(se);
      }
   }
}
