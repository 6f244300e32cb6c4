package com.teldenex.ui.task.panel.requirements.table.action;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

/**
 * The action factory that handles any modification of the bags in the
 * resource selection table
 * 
 * <ul>
 * <li>Normal</li>
 * <li>Include</li>
 * <li>Exclude</li>
 * <li>Impose</li>
 * <li>Exclusive</li>
 * </ul>
 */
public interface ICompatibleResourceActionFactory {
	
	/**
	 * register a controller
	 * 
	 * @param controller the controller to register
	 */
	public void setController(ITaskDetailsTableController controller);
	
	
    /**
     * refreshes the  actions
     */
    public void refreshActions();
	
	/**
	 * getController
	 * 
	 * @return the controller
	 */
	public ITaskDetailsTableController getController();
    

	/**
	 * Normal Rule Action (clear the MR)
	 * 
	 * @return the "normal" action
	 */
    public Action getNormalRuleAction();
    
    
	/**
	 * Include Rule Action
	 * 
	 * @return the "include" action
	 */
    public Action getIncludeRuleAction();
    

	/**
	 * Exclude Rule Action
	 * 
	 * @return the "exclude" action
	 */
    public Action getExcludeRuleAction();
    

	/**
	 * Impose Rule Action
	 * 
	 * @return the "impose" action
	 */
    public Action getImposeRuleAction();

    /**
	 * Exclusive Impose Rule Action
	 * 
	 * @return the "exclusive imposed" action
	 */
    public Action getExclusiveImposedRuleAction();
}
