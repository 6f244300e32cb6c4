package com.teldenex.ui.skill.levelset.combo.action;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.skill.levelset.combo.controller.ILevelSetComboExplorerController;

import org.apache.log4j.Logger;

/**
 * Base of the level set combo actions. The controller is optional and may stay null, so run()
 * implementations must check it.
 */
public abstract class LevelSetComboAction extends Action {
	//-- Internal fields ------------------------------------------------------
	/** Logger */
	static private final Logger logger = Logger.getLogger(LevelSetComboAction.class);
	/** The system controller */
	private ILevelSetComboExplorerController controller;
	
	//-- Constructors ---------------------------------------------------------
	/**
	 * An instance of LevelSetComboAction
	 * 
	 * @param accessibleTooltipText	The accessible tooltip text to use
	 */
	public LevelSetComboAction(final String accessibleTooltipText) {
		super(accessibleTooltipText);
		logger.info("creates a LevelSetComboAction"); //$NON-NLS-1$
	}
	
	/**
	 * An instance of LevelSetComboAction
	 * 
	 * @param accessibleTooltipText	The accessible tooltip text to use
	 * @param cont the controller instance
	 */
	public LevelSetComboAction(final String accessibleTooltipText, final ILevelSetComboExplorerController cont) {
		// This chains to the other constructor so the creation is logged, and then it stores the
		// controller.
		this(accessibleTooltipText);
		setController(cont);
	}
	
	//-- Public methods -------------------------------------------------------
	/**
	 * Changes the current controller of the action
	 * 
	 * @param cont the new controller
	 */
	public void setController(final ILevelSetComboExplorerController cont) {
		// Replaces any previous controller. Null is accepted and makes subclass run() methods only
		// log.
		controller = cont;
	}
	
	/**
	 * Gets the current controller
	 * 
	 * @return	the current controller
	 */
	public ILevelSetComboExplorerController getController() {
		return controller;
	}
}
