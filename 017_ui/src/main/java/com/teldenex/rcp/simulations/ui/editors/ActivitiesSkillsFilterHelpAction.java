/*
 * Action with the shared help label, tooltip and icon; running it asks the Eclipse workbench help
 * system to display the resource named by EHelpUrl.SKILL_MANAGER_ACTIVITIES.
 */
package com.teldenex.rcp.simulations.ui.editors;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;

/**
 * Displays the user help for the activities skills filter.
 */
public class ActivitiesSkillsFilterHelpAction extends Action {
    
    private static final Logger logger = Logger.getLogger(ActivitiesSkillsFilterHelpAction.class);
    
    /**
     * The default constructor.
     */
    public ActivitiesSkillsFilterHelpAction() {
        // The same message is used for both the action text and its tooltip.
        super(Messages.ACTION_HELP);
        logger.info("creates an ActivitiesSkillsFilterHelpAction");
        setToolTipText(Messages.ACTION_HELP);
        setIcon(TIcon.HELP_PNG);
    }

    @Override
	public void run() {
    	// Each run asks the workbench help system for the resource again; nothing is cached here.
    	PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.SKILL_MANAGER_ACTIVITIES.get());
    }
}
