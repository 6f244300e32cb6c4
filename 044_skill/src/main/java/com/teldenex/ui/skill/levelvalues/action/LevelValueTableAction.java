package com.teldenex.ui.skill.levelvalues.action;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController;

import org.apache.log4j.Logger;

/**
 * Mother class of all the actions applicable to the current level value table
 * 
 * 
 */
public abstract class LevelValueTableAction extends Action
{
   /**
    * ILevelValuesTableController that shall contain the LevelValueTableAction
    */
   private ILevelValuesTableController controller;

   private static final Logger logger = Logger.getLogger(LevelValueTableAction.class);

   /**
    * The controller starts out null. Until setController is called, a subclass's run() finds no
    * controller and only logs.
    */
   public LevelValueTableAction(String text)
   {
      super(text);

      logger.info("creates a LevelValueTableAction");
   }

   /**
    * Same as the one-argument constructor followed by setController.
    */
   public LevelValueTableAction(String text, ILevelValuesTableController controller)
   {
      this(text);

      setController(controller);
   }

   /**
    * Modifies the ILevelValuesTableController that shall contain <i>this</i>LevelTableAction
    * 
    * @param controller
    *           : ILevelValuesTableController that shall contain the current LevelValueTableAction
    */
   public void setController(ILevelValuesTableController controller)
   {
      // The field may be replaced or set to null at any time. Subclasses read it through
      // getController on every run().
      this.controller = controller;
   }

   /**
    * Returns the ILevelValuesTableController that contains the current LevelValueTableAction
    * 
    * @return ILevelValuesTableController that contains the current LevelValueTableAction
    */
   public ILevelValuesTableController getController()
   {
      return controller;
   }

}
