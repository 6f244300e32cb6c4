/*
 * Decides whether dragged tree nodes may be dropped on, before or after a target node in the
 * calendar and coefficient trees, and whether a calendar may be pasted into a target. allowDrop
 * first runs general checks on the sources and target, then checks the move right for the target.
 * It then hands off to a helper chosen by whether the target is a root folder, an inner folder or
 * a leaf. The coefficient helpers also require each source to share a targetter kind with the
 * target through isSameTargetter. All methods are static and share no state.
 */
package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller;

import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.commons.jface.dnd.DnDLocation;

import java.util.Iterator;
import java.util.List;

/**
 * Validates D&D capacity menu items availability.
 */
public abstract class CapacityActionsValidator
{
   /**
    * Together with the abstract modifier, this keeps the class from being instantiated, so only
    * its static methods are used.
    */
   private CapacityActionsValidator()
   {
      //private constructor
   }
   
   /**
    * Returns true only when a helper accepts; a target that is neither an AbstractCalendar nor a
    * Coefficient ends at the final return false.
    */
   public static boolean allowDrop(INode target, List<INode> sources, DnDLocation location)
   {
      if (target == null || sources == null || sources.isEmpty())
      {
         return false;
      }
      
      // Only an ON drop refuses a target that is itself among the sources; BEFORE or AFTER one of
      // the dragged nodes passes this check.
      if (location == DnDLocation.ON)
      {
         if (sources.contains(target))
         {
            return false;
         }         
      }

      if(!isSameType(target, sources))
      {
         return false;
      }      

      // Refuses moving a source beneath one of its own descendants.
      if(containsAncestorOf(target, sources))
      {
         return false;
      }

      if (target instanceof AbstractCalendar)
      {
         if (!RightsManager.isMoveCalendarAllowed((AbstractCalendar) target))
         {
            return false;
         }         
         if(target instanceof CalendarFolder)
         {
            CalendarFolder folder = (CalendarFolder) target;
            // Task, resource and shared folders accept drops only ON them, never beside them.
            if((folder.isTaskFolder() || folder.isResourceFolder() || folder.isSharedFolder()) &&
                  (location == DnDLocation.BEFORE || location == DnDLocation.AFTER))
            {
               return false;
            }
            // A folder without a parent is the calendar root, and allowDropOnCalendarRoot returns
            // false for every input.
            if(folder.getParent() == null)
            {
               return allowDropOnCalendarRoot(sources, location);
            }
            else
            {
               return allowDropOnCalendarFolder(sources, location);
            }
         }
         else if (target instanceof Calendar)
         {
            return allowDropOnCalendar(sources, location);
         }         
      }

      if (target instanceof Coefficient)
      {
         if (!RightsManager.isMoveCoefficientAllowed((Coefficient) target))
         {
            return false;
         }
         
         if(target instanceof CoefficientFolder)
         {
            // A coefficient folder without a parent is the root, and allowDropOnCoefficientRoot
            // refuses every drop.
            if(((CoefficientFolder)target).getParent() == null)
            {
               return allowDropOnCoefficientRoot(sources, location);
            }
            else
            {
               return allowDropOnCoefficientFolder(sources, target, location);
            }
         }
         else if(target instanceof Coefficient)
         {
            return allowDropOnCoefficient(sources, target, location);            
         }
      }

      return false;
   }
   
   private static boolean allowDropOnCoefficientRoot(List<INode> sources, DnDLocation location)
   {
      return false;
   }

   
   private static boolean allowDropOnCoefficientFolder(List<INode> sources, INode target, DnDLocation location)
   {
      // The caller reached here only because target.getParent() is non-null. For BEFORE or AFTER,
      // a folder directly under the root is refused; ON is allowed at any depth.
      if(location != DnDLocation.ON && target.getParent().getParent() == null)
      {
         return false;
      }
      for(INode source : sources)
      {
         // Each source must sit at least two levels below the root. Example: in root > folder A >
         // coefficient B, B passes because its grandparent is the root, while A is refused because
         // root.getParent() is null.
         if(source.getParent() == null || source.getParent().getParent() == null)
         {
            return false;
         }
         // One source whose targetter differs from the target's rejects the whole drop.
         if(!isSameTargetter(source, target))
         {
            return false;
         }
      }
      return true;
   }

   
   private static boolean allowDropOnCoefficient(List<INode> sources, INode target, DnDLocation location)
   {
      // A leaf coefficient accepts sources only BEFORE or AFTER it.
      if(location == DnDLocation.ON)
      {
         return false;
      }
      for(INode source : sources)
      {
         if(source.getParent() == null || source.getParent().getParent() == null)
         {
            return false;
         }
         if(!isSameTargetter(source, target))
         {
            return false;
         }
      }
      return true;
   }

   
   private static boolean allowDropOnCalendarRoot(List<INode> sources, DnDLocation location)
   {
      return false;
   }


   /**
    * The location is not consulted here; the caller has already refused BEFORE and AFTER beside
    * special folders.
    */
   private static boolean allowDropOnCalendarFolder(List<INode> sources, DnDLocation location)
   {
      for(INode source : sources)
      {
         if(!(source instanceof AbstractCalendar))
         {
            return false;
         }
         if(source instanceof CalendarFolder)
         {
            CalendarFolder folder = (CalendarFolder) source;
            // Task, resource and shared folders cannot be moved into another folder.
            if(folder.isTaskFolder() || folder.isResourceFolder() || folder.isSharedFolder())
            {
               return false;
            }            
         }
         // The calendar root itself can never be moved.
         if(source.getParent() == null)
         {
            return false;
         }
      }
      return true;
   }


   private static boolean allowDropOnCalendar(List<INode> sources, DnDLocation location)
   {
      // Nothing may be dropped ON a leaf calendar; it takes sources only beside it.
      if(location == DnDLocation.ON)
      {
         return false;
      }
      for(INode source : sources)
      {
         if(!(source instanceof AbstractCalendar))
         {
            return false;
         }
         // Special folders may not go before or after a calendar.
         if(source instanceof CalendarFolder)
         {
            CalendarFolder folder = (CalendarFolder) source;
            if(folder.isTaskFolder() || folder.isResourceFolder() || folder.isSharedFolder())
            {
               return false;
            }
         }
         if(source.getParent() == null)
         {
            return false;
         }
      }
      return true;
   }

   /**
    * Two calendars always match, and a calendar never matches a non-calendar. Two coefficients
    * match only if both have the same non-null Context and coef2 shares one of coef1's targetter
    * flags. A flag on coef1 counts only when coef1 is not a direct child of the context's resource
    * folder (for resource flags) or task folder (for task flags). The checks run in a fixed order,
    * and the first match returns true.
    */
   public static boolean isSameTargetter(INode<?> node1, INode<?> node2)
   {
      if((node1 instanceof AbstractCalendar) || (node2 instanceof AbstractCalendar))
      {
         if((node1 instanceof AbstractCalendar) && (node2 instanceof AbstractCalendar))
         {
            return true;
         }
      }
      else if((node1 instanceof Coefficient) && (node2 instanceof Coefficient))
      {
         Coefficient coef1 = (Coefficient) node1;
         Coefficient coef2 = (Coefficient) node2;
         Context context1 = coef1.getContext();
         Context context2 = coef2.getContext();
         if(context1 == null)
         {
            return false;
         }
         if(context2 == null)
         {
            return false;
         }
         if(!context1.equals(context2))
         {
            return false;
         }
         // Both folders come from context1, which equals context2 after the previous check.
         CoefficientFolder resource = context1.getResourceCoefficients();
         CoefficientFolder task = context1.getTaskCoefficients();
         // Example: if coef1 is an efficiency targetter placed directly in the resource folder,
         // this branch is skipped even when coef2 is also an efficiency targetter, but a later
         // flag may still match.
         if(coef1.isResourceEfficiencyTargetter() && !resource.equals(coef1.getParent()))
         {
            if(coef2.isResourceEfficiencyTargetter())
               return true;
         }
         if(coef1.isResourceIllnessTargetter() && !resource.equals(coef1.getParent()))
         {
            if(coef2.isResourceIllnessTargetter())
               return true;
         }
         if(coef1.isResourceStockTargetter() && !resource.equals(coef1.getParent()))
         {
            if(coef2.isResourceStockTargetter())            
               return true;
         }
         if(coef1.isResourceVacationTargetter()&& !resource.equals(coef1.getParent()))
         {
            if(coef2.isResourceVacationTargetter())           
               return true;
         }
         if(coef1.isTaskQualityTargetter() && !task.equals(coef1.getParent()))
         {
            if(coef2.isTaskQualityTargetter())
               return true;
         }
         if(coef1.isTaskDisruptionTargetter() && !task.equals(coef1.getParent()))
         {
            if(coef2.isTaskDisruptionTargetter())
               return true;
         }
      }
      return false;
   }

   /**
    * Items equal to the node are skipped, so a node in the list does not count as its own
    * ancestor. The method returns true at the first real ancestor and false for an empty list.
    */
   public static boolean containsAncestorOf(INode node, List<INode> list)
   {
      for(INode item : list)
      {
         if(item.equals(node))
         {
            continue;
         }
         if(item.isAncestorOf(node))
         {
            return true;
         }
      }
      return false;
   }


   /**
    * Only calendar and coefficient targets constrain the sources; for any other target, and for an
    * empty list, the result is true.
    */
   public static boolean isSameType(INode target, List<INode> sources)
   {
      for(INode source : sources)
      {
         if((target instanceof AbstractCalendar) && !(source instanceof AbstractCalendar))
         {
            return false;
         }
         if((target instanceof Coefficient) && !(source instanceof Coefficient))
         {
            return false;
         }
      }
      return true;
   }
   
   /**
    * Returns false only when calPasteArea is a used Calendar with a parent and that parent differs
    * from the target, so a used calendar can be pasted only into its own parent. A null or
    * non-Calendar paste area fails the instanceof check and yields true.
    */
   public static boolean isCalendarPastePossible(INode calPasteArea, INode<?> target)
   {
      if(calPasteArea instanceof Calendar)
      {
         Calendar calendar = (Calendar) calPasteArea;
         if(calendar.isUsed())
         {
            AbstractCalendar parent = calendar.getParent();
            if(parent != null)
            {
               return parent.equals(target);
            }
         }
      }
      return true;
   }   
   
}
