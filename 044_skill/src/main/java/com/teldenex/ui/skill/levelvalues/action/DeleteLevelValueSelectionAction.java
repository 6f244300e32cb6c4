/*
 * Action that asks the assigned table controller to remove the rows currently selected in the
 * level values table. A ModelException is logged and shown to the user in an error dialog rather
 * than rethrown. With no controller set, running it only logs an error.
 */
package com.teldenex.ui.skill.levelvalues.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController;

import org.apache.log4j.Logger;

/**
 * Action that allows to delete the current selection of the level values table
 * 
 * 
 */
public class DeleteLevelValueSelectionAction extends LevelValueTableAction
{
   private static final Logger logger = Logger.getLogger(DeleteLevelValueSelectionAction.class);

   
   public DeleteLevelValueSelectionAction()
   {
      super(LevelManagerDic.LEVEL_SET_VALUES_TABLE_ACTION_REMOVE_TOOLTIPTEXT);
      
      setIcon(TIcon.DELETE);
   }
   
   @Override
   public void run()
   {
      ILevelValuesTableController controller = getController();
      
      if(controller != null)
      {
         try
         {
            // The boolean the controller returns is ignored here, so a removal that reports false
            // produces no message to the user.
            controller.removeCurrentSelection();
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
