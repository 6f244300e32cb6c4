/*
 * Decides whether edition actions may be performed on model objects. Each overload rejects a null
 * or deleted object, then passes the decision to a related object: tasks, skills, categories,
 * calendars, coefficients and resources to their context, requirements to their role, constraint
 * links to their source task, relations to their compatible resource set. Where a context is
 * reached, the Context overload makes the final call. No state is kept, so each call reads the
 * objects afresh.
 */
package com.teldenex.rcp.simulations.ui.accessright;

import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;

import java.util.List;
import java.util.Map;

public class AccessRightsDataManager
{
   /**
    * A null or deleted context refuses editing; otherwise the context's own editable flag decides.
    */
   public static boolean isEditionActionsAllowed(Context context)
   {
      if (context == null || context.isDeleted())
         return false;

      return context.isEditable();
   }

   /**
    * Only a concrete Context can grant editing; any other AbstractContext subtype returns false,
    * and so does null, since instanceof is false for null.
    */
   public static boolean isEditionActionsAllowed(AbstractContext abstractContext)
   {
      if (abstractContext instanceof Context)
         return isEditionActionsAllowed((Context) abstractContext);

      return false;
   }

   public static boolean isEditionActionsAllowed(Task task)
   {
      if (task == null || task.isDeleted())
         return false;

      return isEditionActionsAllowed(task.getContext());
   }

   public static boolean isEditionActionsAllowed(AbstractSkill skill)
   {
      if (skill == null || skill.isDeleted())
         return false;

      return isEditionActionsAllowed(skill.getContext());
   }

   public static boolean isEditionActionsAllowed(AbstractCategory category)
   {
      if (category == null || category.isDeleted())
         return false;

      return isEditionActionsAllowed(category.getContext());

   }

   public static boolean isEditionActionsAllowed(AbstractCalendar calendar)
   {
      if (calendar == null || calendar.isDeleted())
         return false;

      return isEditionActionsAllowed(calendar.getContext());

   }

   public static boolean isEditionActionsAllowed(Coefficient coefficient)
   {
      if (coefficient == null || coefficient.isDeleted())
         return false;

      return isEditionActionsAllowed(coefficient.getContext());
   }

   /**
    * A null list refuses editing, but an empty list allows it. Elements that are neither Task nor
    * Resource are skipped, so [editableTask, someString] gives true, while a single refused task
    * or resource makes the whole list false at once.
    */
   public static boolean isEditionActionsAllowed(List list)
   {
      if (list != null)
      {
         for (Object obj : list)
         {
            if (obj instanceof Task)
            {
               if (!isEditionActionsAllowed((Task) obj))
                  return false;
            }
            else if (obj instanceof Resource)
            {
               if (!isEditionActionsAllowed((Resource) obj))
                  return false;
            }
         }
         return true;
      }
      return false;
   }

   public static boolean isEditionActionsAllowed(SchedulingOptions schedulingOptions)
   {
      if (schedulingOptions == null)
         return false;

      Map taskOptions = schedulingOptions.getTaskOptions();

      if (taskOptions == null)
         return false;

      // Only the keys of the task options map are checked, so an empty map gives true. Each key is
      // cast to Task, which means the map is expected to be keyed by tasks; a null key reaches the
      // Task overload and refuses editing.
      for (Object task : taskOptions.keySet())
      {
         if (!isEditionActionsAllowed((Task) task))
            return false;
      }

      return true;
   }

   /**
    * A relation is judged only through its compatible resource set; without a set, editing is
    * refused.
    */
   public static boolean isEditionActionsAllowed(IResourceRequirementRelation resourceRequirementRelation)
   {
      if (resourceRequirementRelation == null)
         return false;

      ResourceSet resourceSet = resourceRequirementRelation.getCompatibleResource();
      if (resourceSet != null)
         return isEditionActionsAllowed(resourceSet);

      return false;
   }

   public static boolean isEditionActionsAllowed(Resource resource)
   {
      if (resource == null || resource.isDeleted())
         return false;

      return isEditionActionsAllowed(resource.getContext());
   }

   /**
    * A requirement is judged through its role rather than a context, and one without a role
    * refuses editing.
    */
   public static boolean isEditionActionsAllowed(AbstractRequirement abstractRequirement)
   {
      if (abstractRequirement == null || abstractRequirement.isDeleted())
         return false;

      Role role = abstractRequirement.getRole();
      if (role != null)
         return isEditionActionsAllowed(role);

      return false;
   }

   /**
    * Only the source task is consulted; the target side of the link plays no part.
    */
   public static boolean isEditionActionsAllowed(TaskConstraintLink taskConstraintLink)
   {
      if (taskConstraintLink == null || taskConstraintLink.isDeleted())
         return false;

      Task sourceTask = taskConstraintLink.getSourceTask();
      if (sourceTask != null)
         return isEditionActionsAllowed(sourceTask);

      return false;

   }

}
