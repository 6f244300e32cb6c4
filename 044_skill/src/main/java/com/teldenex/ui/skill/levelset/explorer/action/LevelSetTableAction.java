package com.teldenex.ui.skill.levelset.explorer.action;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.skill.levelset.explorer.table.controller.ILevelSetTableController;

import org.apache.log4j.Logger;

/**
 * Base for the level set table actions; it holds the table controller they act on. The controller
 * stays null until it is set, and subclasses check for that.
 */
public abstract class LevelSetTableAction extends Action {
    
    /* static */

    private static final Logger logger = Logger.getLogger(LevelSetTableAction.class);

    /* members */

    private ILevelSetTableController controller;
    
    /**
     * Creates an action.
     * 
     * @param text the text.
     */
    public LevelSetTableAction(final String text) {
        super(text);
        logger.info("creates a LevelSetTableAction");
    }

    /**
     * Creates an action.
     * 
     * @param text the text.
     * @param controller the controller.
     */
    public LevelSetTableAction(final String text,ILevelSetTableController controller) {
        // Same as the text-only constructor, then attaches the controller. A null controller is
        // stored as is.
        this(text);
        setController(controller);
    }
    
    /**
     * Defines the table table controller.
     * 
     * @param controller the table table controller.
     */
    public void setController(ILevelSetTableController controller) {
        this.controller=controller;
    }
    
    /**
     * Returns the table table controller.
     * 
     * @return the table table controller.
     */
    public ILevelSetTableController getController() {
        return this.controller;
    }
}
