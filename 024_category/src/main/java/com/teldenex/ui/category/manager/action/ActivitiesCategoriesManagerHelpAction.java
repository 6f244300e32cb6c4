/*
 * An action that opens the workbench help page for the activities categories manager. It inherits
 * the category handler plumbing from CategoryManagerAction, but its run method uses only the
 * platform help system.
 */
package com.teldenex.ui.category.manager.action;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;

public class ActivitiesCategoriesManagerHelpAction extends CategoryManagerAction
{
	private static final Logger logger = Logger.getLogger( ActivitiesCategoriesManagerHelpAction.class );

	// attributes
	public static final String ID = "com.teldenex.rcp.simulations.ui.std.views.filter.categories.action.ActivitiesCategoriesManagerHelpAction";

	/**
	 * Constructor
	 */
	public ActivitiesCategoriesManagerHelpAction()
	{
		// The same localized help label serves as both the action text and, below, the tooltip.
		super( com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_HELP );
		logger.info( "creates a ActivitiesCategoriesManagerHelpAction" );

		setToolTipText( com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_HELP );
		setIcon( TIcon.HELP_PNG );
	}

	@Override
	public void run()
	{
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource( EHelpUrl.CATEGORIES_MANAGER_ACTIVITIES.get() );
	}
}
