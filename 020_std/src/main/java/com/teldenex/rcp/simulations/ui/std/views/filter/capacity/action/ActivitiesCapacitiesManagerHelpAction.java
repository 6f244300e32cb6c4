/*
 * Defines a help action that, when run, shows the workbench help page for the activities
 * capacities manager. The constructor uses the shared help message as both label and tooltip and
 * sets the help icon.
 */
package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.action;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;

public class ActivitiesCapacitiesManagerHelpAction extends Action
{
	// Logger
    private static final Logger logger = Logger.getLogger (ActivitiesCapacitiesManagerHelpAction.class);
    
	public ActivitiesCapacitiesManagerHelpAction()
    {
        super( Messages.ACTION_HELP );
        
        ActivitiesCapacitiesManagerHelpAction.logger.info( "creates an ActivitiesCapacitiesManagerHelpAction" );
        this.setToolTipText( Messages.ACTION_HELP );
        this.setIcon( TIcon.HELP_PNG );
    }

    
    /**
     * {@inheritDoc}
     * 
     * @see com.teldenex.rcp.simulations.ui.actions.Action#run()
     */
    @Override
    public void run()
    {
    	// PlatformUI.getWorkbench throws IllegalStateException if no workbench is running, so this
    	// works only inside a started workbench.
    	PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.CAPACITIES_MANAGER_ACTIVITIES.get());    	
    } 

}
