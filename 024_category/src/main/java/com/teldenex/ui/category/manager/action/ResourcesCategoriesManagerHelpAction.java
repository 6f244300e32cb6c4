/*
 * An action that opens the workbench help page for the resource categories manager. Unlike the
 * activities help action, it extends the plain Action, so it has no category handler or
 * controller.
 */
package com.teldenex.ui.category.manager.action;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;

/**
 * Resource categories Help action
 */
public class ResourcesCategoriesManagerHelpAction extends Action
{
	private static final Logger logger = Logger.getLogger( ResourcesCategoriesManagerHelpAction.class );

	// attributes
	public static final String ID = "com.teldenex.rcp.simulations.ui.std.views.filter.categories.action.ResourcesCategoriesManagerHelpAction";


	/**
	 * Constructor
	 */
	public ResourcesCategoriesManagerHelpAction()
	{
		super( com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_HELP );
		logger.info( "creates a ResourcesCategoriesManagerHelpAction" );

		setToolTipText( com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_HELP );
		setIcon( TIcon.HELP_PNG );
	}

	@Override
	public void run()
	{
		// The help location comes from the enum entry for resource categories, and the workbench
		// help system resolves and displays it.
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource( EHelpUrl.CATEGORIES_MANAGER_RESOURCES.get() );
	}
}
