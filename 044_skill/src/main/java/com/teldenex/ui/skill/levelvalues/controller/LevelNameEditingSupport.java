/*
 * Cell-editing support for a level's name column. getValue supplies the Level's current name to
 * the editor. setValue trims the edited text, writes it to the Level, refreshes that row and
 * broadcasts a NAME property update event carrying the old and new names. Non-Level elements and
 * non-string values are ignored. A ModelException is logged and shown in a dialog, which skips
 * both the refresh and the event.
 */
package com.teldenex.ui.skill.levelvalues.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnViewer;

public class LevelNameEditingSupport extends LevelTextEditingSupport
{
   private static final Logger logger = Logger.getLogger(LevelNameEditingSupport.class);

   @Override
   protected Object getValue(Object element)
   {
      if (element != null && element instanceof Level)
      {
         return ((Level) element).getName();
      }

      return null;
   }

   @Override
   protected void setValue(Object element, Object value)
   {
      if (element != null && element instanceof Level)
      {
         Level level = (Level) element;

         if (value != null && value instanceof String)
         {
            // The old name is read before setName so that the event can carry both the previous
            // and the new value, for example "Novice" and "Beginner".
            String oldName = level.getName();
            String newName = ((String) value).trim();
            
            try
            {
               logger.info("level.setName(name)");
               level.setName(newName);

               refresh(element);
               
               // dispatch global event
               SkillLevelSet levelSet = level.getLevelSet();
               // The level set's context is attached only when the level has a set; otherwise the
               // event carries null in that place.
               EventDispatcher.getInstance().fireGlobalEvent(
                     new PropertyUpdateEvent("com.teldenex.rcp.simulations.ui.std.levelvalues.table.view.ILevelValuesTable", levelSet != null ? levelSet.getContext() : null, level, PropertyType.NAME.toString(), oldName,
                           newName));
            }
            catch (ModelException e)
            {
               e.printStackTrace();

               logger.error("model exception error", e);

               ExceptionHandler.showDialog(e, e.getMessage());
            }
         }
      }
   }

   public LevelNameEditingSupport(ColumnViewer viewer)
   {
      super(viewer);

      logger.info("creates a LevelNameEditingSupport");
   }
}
