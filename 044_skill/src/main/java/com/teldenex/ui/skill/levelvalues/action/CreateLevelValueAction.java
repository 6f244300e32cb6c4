/*
 * Action that asks the table controller assigned through the inherited setter to create a new
 * level value. A ModelException from the controller is logged and shown in an error dialog rather
 * than propagated. When no controller has been assigned, running the action only logs an error, so
 * it must be given a controller before it does anything.
 */
package com.teldenex.ui.skill.levelvalues.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController;

import org.apache.log4j.Logger;

/**
 * Action that allows to create new level values in the current level value table
 * 
 * 
 */
public class CreateLevelValueAction extends LevelValueTableAction
{
   private static final Logger logger = Logger.getLogger(CreateLevelValueAction.class);

   public CreateLevelValueAction()
   {
      super(LevelManagerDic.LEVEL_SET_VALUES_TABLE_ACTION_NEW_TOOLTIPTEXT);

      setIcon(TIcon.ADD);
   }

   public void run()
   {
      ILevelValuesTableController controller = getController();

      if (controller != null)
      {
         try
         {
            // The Level returned by the controller is not used by this action.
            controller.createLevelValue();
         }
         catch (ModelException e)
         {
            logger.error("model exception error", e);

            e.printStackTrace();

            ExceptionHandler.showDialog(e, e.getMessage());
         }
      }
      else
      {
         logger.error("controller == null");
      }
   }
}
