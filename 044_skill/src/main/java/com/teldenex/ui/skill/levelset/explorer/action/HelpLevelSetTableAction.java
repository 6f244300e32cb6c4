/*
 * Action that carries the help tooltip and icon for the level-set table, built through the
 * text-only constructor, so no controller is attached.
 */
package com.teldenex.ui.skill.levelset.explorer.action;

import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

public class HelpLevelSetTableAction extends LevelSetTableAction  {

    /**
     * Creates an action.
     */
    public HelpLevelSetTableAction() {
        super(LevelManagerDic.LEVEL_SET_EXPLORER_ACTION_HELP_TOOLTIPTEXT);
        setIcon(TIcon.HELP_PNG);
    }
    
    /**
     * @see com.teldenex.rcp.simulations.ui.actions.Action#run()
     */
    @Override
    public void run() {
        
    }

}
