/*
 * Base for skill filter actions: it stores the controller that subclasses read in run and call
 * into. The constructor passes the text to Action and then sets the controller. A null controller
 * is logged and ignored, so the field keeps its earlier value, which is null at construction.
 */
package com.teldenex.rcp.simulations.ui.actions.skills;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;

import org.apache.log4j.Logger;

public abstract class SkillFilterAction extends Action {

	private static final Logger logger = Logger.getLogger(SkillFilterAction.class);
	
	private ISkillFilterController controller;
	private boolean isVisible;
	

	public SkillFilterAction(String text, ISkillFilterController controller) {
		super(text);
		logger.info("creates a SkillFilterAction"); //$NON-NLS-1$
		
		this.setController(controller);
	}

	public void setController(ISkillFilterController controller) {
		// Because null is rejected, setController(null) cannot clear a controller that is already
		// set.
		if (controller != null) {
			this.controller = controller;
		}
		else {
			logger.error("controller == null");
		}
	}

	public ISkillFilterController getController() {
		return controller;
	}
	
	
}
