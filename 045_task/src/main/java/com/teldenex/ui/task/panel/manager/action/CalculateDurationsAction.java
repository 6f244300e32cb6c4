/*
 * Action that asks the tasks handler to recalculate durations and then broadcasts a global
 * property update for "duration". The constructor takes the label from Messages and the icon from
 * TIcon, and run does the work.
 */
package com.teldenex.ui.task.panel.manager.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class CalculateDurationsAction extends Action
{
	private static final Logger logger = Logger.getLogger( CalculateDurationsAction.class );
	/**
	 * Public identifier, also passed as the first argument of the PropertyUpdateEvent fired from
	 * run.
	 */
	public static final String ID = "com.teldenex.ui.task.panel.manager.action.CalculateDurationsAction";
	private final ITasksActionsHandler handler;

	public CalculateDurationsAction(ITasksActionsHandler handler)
	{
		super( Messages.CalculateDurationsAction_calculate );
		
		logger.info("creates a CalculateDurationsAction");
		
		// Sets the image
		ImageDescriptor descriptor = null;
		try
		{
			descriptor = TIcon.UPDATE_DATA.imageDescriptor();
		}
		catch (IOException e)
		{
			// If the icon cannot be loaded, the error is shown in a dialog and the action is still
			// built with a null descriptor, which gives no image.
			ExceptionHandler.showDialog( e, e.getMessage() );
		}
		super.setImageDescriptor( descriptor );
		
		this.handler = handler;

	}
	
	@Override
	public void run()
	{
		handler.calculateDurations();
		// The event fires only after calculateDurations returns, so listeners run once the
		// calculation is done; it carries the handler's context and the property name "duration".
		EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(ID, handler.getContext(), null, "duration", null, null));

	}

}
