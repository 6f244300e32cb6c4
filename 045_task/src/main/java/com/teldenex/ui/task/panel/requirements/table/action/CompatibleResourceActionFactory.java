/*
 * Creates and owns the five matching-rule actions (normal, include, exclude, exclusive imposed,
 * impose) for the resource requirement table and keeps them in step with one table controller.
 * Each action is built once in the constructor and also kept in a list, which setController walks
 * to hand the same controller to every action before refreshing them. refreshActions enables all
 * five together only when the controller has a selected relation and the rights manager allows
 * editing it; otherwise all five are disabled.
 */
package com.teldenex.ui.task.panel.requirements.table.action;

import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CompatibleResourceActionFactory implements ICompatibleResourceActionFactory {
	
	// ----------------------------------------------------------------------
	// --- Attributes -------------------------------------------------------
	// ----------------------------------------------------------------------
	
	private static final Logger logger = Logger.getLogger(CompatibleResourceActionFactory.class);
	
    /**
     * Holds each action once, in insertion order, so setController can reach them all without
     * naming each field.
     */
    private final List< TaskDetailsAction > actions; 
    
    private final TaskDetailsAction normalAction;
    
    private final TaskDetailsAction includeAction;
    
    private final TaskDetailsAction excludeAction;
    
    private final TaskDetailsAction imposeAction;
    
    /**
     * Null until setController runs; while null, refreshActions leaves the actions' enabled state
     * unchanged.
     */
    private ITaskDetailsTableController controller;
    
    private ExclusiveImposedMatchingCompatibleResourceAction exclusiveImposedAction;
    
    
    // -----------------------------------------------------------------------
    // --- getters -----------------------------------------------------------
    // -----------------------------------------------------------------------
	
	private List< TaskDetailsAction > getActions() {
		return actions;
	}
    
    // ------------------------------------------------------------------------
    // --- Methods ------------------------------------------------------------
    // ------------------------------------------------------------------------

    
    /**
     * adds an action to the list of actions
     * @param action
     */
    private void addAction(TaskDetailsAction action) {
    	
    	// Null entries are logged and skipped, and an action already in the list is not added
    	// twice, so the list never holds null or duplicates.
    	if (action != null) {
    		List< TaskDetailsAction > inActions = this.getActions();
    		if (inActions != null && !inActions.contains(action)) {
    			inActions.add(action);
    		}
    	} else {
    		logger.error("action == null");
    	}
    	
    }

	// -----------------------------------------------------------------------
	// --- public methods interface ----------------------------------------
	// -----------------------------------------------------------------------
    
    public CompatibleResourceActionFactory() {
    	
    	logger.info("creates a CompatibleResourceActionFactory");
    	
    	// The list must exist before addAction runs, since addAction reads it through getActions.
    	this.actions = new ArrayList< TaskDetailsAction >();
    	this.normalAction = new NormalMatchingCompatibleResourceAction();
    	this.includeAction = new IncludeMatchingCompatibleResourceAction();
    	this.excludeAction = new ExcludeMatchingCompatibleResourceAction();
    	this.imposeAction = new ImposeMatchingCompatibleResourceAction();
    	this.exclusiveImposedAction = new ExclusiveImposedMatchingCompatibleResourceAction();
    	
    	// List order is normal, include, exclude, exclusive imposed, impose, which is the order
    	// setController visits them in.
    	this.addAction(normalAction);
    	this.addAction(includeAction);
    	this.addAction(excludeAction);
    	this.addAction(exclusiveImposedAction);
    	this.addAction(imposeAction);
    	
    }

    /**
     * creates a new factory and adds an controller for manager
     * 
     * @param controller the controller to register
     */
    public CompatibleResourceActionFactory(ITaskDetailsTableController controller) {
        this();
        // this() must run first so the actions exist when setController passes them the controller
        // and refreshes them.
        this.setController(controller);
    }
 
    
	@Override
	public void refreshActions() {
		
		ITaskDetailsTableController ctrl = this.getController();
		
		if (ctrl != null) {
		
			final IResourceRequirementRelation relation = ctrl.getCurrentSelectedResourceRequirementRelation();
			
			// Example: no selected relation gives false, so all five actions are disabled; a
			// selected relation that the rights manager allows editing gives true and enables all
			// five.
			boolean isEnabled = (relation != null && RightsManager.isEditionActionsAllowed(relation));
			
			this.getNormalRuleAction().setEnabled(isEnabled);
			this.getIncludeRuleAction().setEnabled(isEnabled);
			this.getExcludeRuleAction().setEnabled(isEnabled);
			this.getImposeRuleAction().setEnabled(isEnabled);
			this.getExclusiveImposedRuleAction().setEnabled(isEnabled);
		
		}
		
	}
 
    
	@Override
	public void setController(ITaskDetailsTableController controller) {
		
		// Passing null is allowed: every action gets null, and the following refresh changes
		// nothing because refreshActions skips a null controller.
		this.controller = controller;
		
		List< TaskDetailsAction > inActions = this.getActions();
		if (inActions != null) {
			
			// set the controller
			for (TaskDetailsAction action : inActions) {
				if (action != null) {
					action.setController(controller);
				}
			}
			// refresh any
			refreshActions();
			
		}
		 
		
	}
	
 
	@Override
	public ITaskDetailsTableController getController() {
		return controller;
	}

	
	@Override
	public Action getExcludeRuleAction() {
		 return this.excludeAction;
	}

	
	@Override
	public Action getImposeRuleAction() {
		return this.imposeAction;
	}


	@Override
	public Action getIncludeRuleAction() {
		return this.includeAction;
	}


	@Override
	public Action getNormalRuleAction() {
		return this.normalAction;
	}

	@Override
	public Action getExclusiveImposedRuleAction() {
		return this.exclusiveImposedAction;
	}
}
