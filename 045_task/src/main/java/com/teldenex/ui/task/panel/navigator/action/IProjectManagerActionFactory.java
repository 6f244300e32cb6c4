package com.teldenex.ui.task.panel.navigator.action;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.actions.common.IActionsFactory;
import com.teldenex.ui.task.panel.navigator.controller.IProjectManagerController;

/**  
 * An interface specifying an action factory for a Project manager UI component.
 */
public interface IProjectManagerActionFactory extends IActionsFactory {

	/**
	 * Set the data controller of the component.
	 */
	void setController(IProjectManagerController controller);
	
	/**
	 * Refresh the components action state.
	 */
	void refreshActions();
	
	//-- Actions
	
	Action getCreateProjectGroupAction();
	
	/**
	 * Each getter hands out one action of the component. Their enabled state is brought up to date
	 * through refreshActions.
	 */
	Action getCreateProjectAction();
	
	Action getCreateTemplateAction();
	
	Action getProjectTemplateAction();
	
	Action getSortAction();
	
	Action getHelpAction();
}
