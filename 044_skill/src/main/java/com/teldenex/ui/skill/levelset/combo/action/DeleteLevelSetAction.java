/*
 * Action with a delete icon that removes the level set currently selected in the combo explorer by
 * calling the controller it inherits from LevelSetComboAction. A model error from that removal is
 * reported to the user in a dialog.
 */
package com.teldenex.ui.skill.levelset.combo.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.skill.levelset.combo.controller.ILevelSetComboExplorerController;

import org.apache.log4j.Logger;

/**
 * The 'Delete the selected level set' action
 * 
 * 
 */
public class DeleteLevelSetAction extends LevelSetComboAction {

	//-- Internal fields ------------------------------------------------------
	/** logger */
	static private final Logger logger = Logger.getLogger(DeleteLevelSetAction.class); //$NON-NLS-1$

	//-- Constructors ---------------------------------------------------------
	/**
	 * An instance of DeleteLevelSetAction
	 */
	public DeleteLevelSetAction() {
		super(LevelManagerDic.LEVEL_SET_EXPLORER_ACTION_REMOVE_TOOLTIPTEXT);
		setIcon(TIcon.DELETE);
	}
	
	//-- IAction methods ------------------------------------------------------
	/**
	 * @see com.teldenex.rcp.simulations.ui.actions.Action#run()
	 */
	public void run() {
		// The controller is injected with setController after construction, so it can still be
		// null here; in that case only an error is logged.
		final ILevelSetComboExplorerController controller = getController();
		if(controller != null) {
			try {
				controller.removeCurrentSelection();
			} catch (ModelException me) {
				// A ModelException from the removal is logged with its stack trace and then shown
				// to the user in a dialog.
				logger.error("model exception error", me); //$NON-NLS-1$
				me.printStackTrace();
				ExceptionHandler.showDialog(me, me.getMessage());
			}
		} else {
			logger.error("controller == null"); //$NON-NLS-1$
		}
	}
	
}
