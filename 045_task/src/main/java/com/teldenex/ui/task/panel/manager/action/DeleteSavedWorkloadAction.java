/*
 * Action that hands the current selection to the handler's deleteSavedWorkload. The constructor
 * takes the label from Messages and the delete-workload icon. When the handler or its selection
 * provider is missing, run logs an error instead of calling through.
 */
package com.teldenex.ui.task.panel.manager.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;

public class DeleteSavedWorkloadAction extends Action
{
	private static final Logger logger = Logger.getLogger( DeleteSavedWorkloadAction.class );
	private final ITasksActionsHandler handler;

	public DeleteSavedWorkloadAction(ITasksActionsHandler handler)
	{
		super( Messages.DeleteSavedWorkloadAction_0 );
		
		// Sets the image
		ImageDescriptor descriptor = null;
		try
		{
			descriptor = ( TIcon.DELETE_WORKLOAD.imageDescriptor() );
		}
		catch (IOException e)
		{
			// A failed icon load is logged, shown in a dialog and leaves the descriptor null, and
			// construction goes on without an image.
			logger.error( "io exception", e );
			descriptor = null;
			ExceptionHandler.showDialog( e, e.getMessage() );
		}
		super.setImageDescriptor( descriptor );
		
		this.handler = handler;

	}
	
	@Override
	public void run()
	{
		// A null handler or a null provider ends run with only a log entry, so the action does
		// nothing rather than throwing.
		if( this.handler == null)
		{
			logger.error( "handler == null" );
			return;
		}
		
		ISelectionProvider provider = handler.getSelectionProvider();
		if( provider != null)
		{
			ISelection selection = provider.getSelection();
			handler.deleteSavedWorkload( selection );
		}
		else
		{
			logger.error( "provider == null" );
		}
	}

}
