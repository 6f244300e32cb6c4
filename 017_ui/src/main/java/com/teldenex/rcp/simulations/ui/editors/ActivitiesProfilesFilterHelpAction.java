/*
 * Action that uses the shared help label as its text and tooltip and carries the help icon;
 * running it asks the Eclipse workbench help system to display the resource named by
 * EHelpUrl.ROLE_MANAGER_ACTIVITIES.
 */
package com.teldenex.rcp.simulations.ui.editors;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;

/**
 * Displays the user help for the activities profiles filter.
 */
public class ActivitiesProfilesFilterHelpAction extends Action {
    
    private static final Logger logger = Logger.getLogger(ActivitiesProfilesFilterHelpAction.class);
    
    /**
     * The default constructor.
     */
    public ActivitiesProfilesFilterHelpAction() {
        // One message serves as both the action text and its tooltip.
        super(Messages.ACTION_HELP);
        logger.info("creates an ActivitiesProfilesFilterHelpAction");
        setToolTipText(Messages.ACTION_HELP);
        setIcon(TIcon.HELP_PNG);
    }

    @Override
	public void run() {
    	// Each run asks the workbench help system for the resource again; the action keeps no
    	// state between runs.
    	PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.ROLE_MANAGER_ACTIVITIES.get());
    }
}
