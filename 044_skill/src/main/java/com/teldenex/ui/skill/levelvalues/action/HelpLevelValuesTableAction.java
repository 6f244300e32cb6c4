package com.teldenex.ui.skill.levelvalues.action;

import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

/**
 * Action that allows to get some help about how to use the level values table
 * 
 * 
 */
public class HelpLevelValuesTableAction extends LevelValueTableAction
{
   /**
    * Supplies only the help tooltip text and the help icon for the table's set of actions.
    */
   public HelpLevelValuesTableAction()
   {
      super(LevelManagerDic.LEVEL_SET_VALUES_TABLE_ACTION_HELP_TOOLTIPTEXT);

      setIcon(TIcon.HELP_PNG);
   }

   public void run()
   {
   }
}
