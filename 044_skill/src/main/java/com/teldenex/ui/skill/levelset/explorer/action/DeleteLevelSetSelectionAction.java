/*
 * Removes the table's current selection through the controller attached by LevelSetTableAction.
 * Without a controller it only logs an error, and a ModelException from the removal is logged and
 * shown in a dialog.
 */
package com.teldenex.ui.skill.levelset.explorer.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.skill.levelset.explorer.table.controller.ILevelSetTableController;

import org.apache.log4j.Logger;

public class DeleteLevelSetSelectionAction extends LevelSetTableAction {
    
    /* static */

    private static final Logger logger = Logger.getLogger(DeleteLevelSetSelectionAction.class);

    /* members */

    /**
     * Creates an action.
     */
    public DeleteLevelSetSelectionAction() {
        super(LevelManagerDic.LEVEL_SET_EXPLORER_ACTION_REMOVE_TOOLTIPTEXT);
        setIcon(TIcon.DELETE);
    }
    
    /**
     * @see com.teldenex.rcp.simulations.ui.actions.Action#run()
     */
    @Override
    public void run() {
        // Null unless setController was called or the two-argument constructor was used.
        final ILevelSetTableController controller=getController();
        if (controller!=null) {
            try {
                controller.removeCurrentSelection();
            } catch (ModelException e) {
                logger.error("model exception error",e);
                e.printStackTrace();
                ExceptionHandler.showDialog(e, e.getMessage());
            }
        } else {
            DeleteLevelSetSelectionAction.logger.error("controller == null");
        }
    }

}
