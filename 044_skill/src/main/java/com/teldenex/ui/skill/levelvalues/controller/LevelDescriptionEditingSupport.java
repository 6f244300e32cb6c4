/*
 * Cell-editing support for a level's description column in a JFace column viewer. getValue hands
 * the Level's description to the editor. setValue trims the edited string, stores it on the Level,
 * refreshes that row and then broadcasts a property update event. Elements that are not Levels and
 * values that are not strings are ignored. A ModelException from the model is logged and shown in
 * a dialog, and in that case neither the refresh nor the event happens.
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

public class LevelDescriptionEditingSupport extends LevelTextEditingSupport
{
   private static final Logger logger = Logger.getLogger(LevelDescriptionEditingSupport.class);

   @Override
   protected Object getValue(Object element)
   {
      if (element != null && element instanceof Level)
      {
         return ((Level) element).getDescription();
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
            // Surrounding whitespace is dropped, so "  easy " is stored as "easy".
            String description = ((String) value).trim();

            try
            {
               level.setDescription(description);

               refresh(element);
               
               // dispatch global event
               SkillLevelSet levelSet = level.getLevelSet();
               // The event carries the level set's context when the level belongs to a set and
               // null otherwise. Unlike the name editor, it sends null for both the old and the
               // new value.
               EventDispatcher.getInstance().fireGlobalEvent(
                     new PropertyUpdateEvent("com.teldenex.rcp.simulations.ui.std.levelvalues.table.view.ILevelValuesTable", levelSet != null ? levelSet.getContext() : null, level, PropertyType.DESCRIPTION.toString(),
                           null, null));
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

   public LevelDescriptionEditingSupport(ColumnViewer viewer)
   {
      super(viewer);

      logger.info("creates a LevelDescriptionEditingSupport");
   }

}
