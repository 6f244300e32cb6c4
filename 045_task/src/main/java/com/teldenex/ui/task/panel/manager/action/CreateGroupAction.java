/*
 * Action that passes the current selection of the handler's selection provider to the handler's
 * createGroup. The constructor sets the label from TasksResources and the group icon, and run
 * reads the selection when it fires, not when the action is built.
 */
package com.teldenex.ui.task.panel.manager.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.task.panel.manager.res.TasksResources;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;

/**
 * The CreateGroupAction allows to create a task group from a selection
 */
public class CreateGroupAction extends Action
{
	private static final Logger logger = Logger.getLogger(CreateGroupAction.class);
	private final ITasksActionsHandler handler;

	public CreateGroupAction(ITasksActionsHandler handler)
	{
		super( TasksResources.ACTION_CREATE_GROUP);
		
		logger.info("creates a CreateGroupAction");
		
		// Sets the image
		ImageDescriptor descriptor = null;
		try
		{
			descriptor = ( TIcon.TASK_GROUP_ADD_PNG.imageDescriptor() );
		}
		catch (IOException e)
		{
			// A failed icon load is shown in a dialog and leaves the descriptor null, so the
			// action has no image but still runs.
			ExceptionHandler.showDialog( e, e.getMessage() );
		}
		super.setImageDescriptor( descriptor );
		
		this.handler = handler;

	}
	
	@Override
	public void run()
	{
		// There are no null checks here, so the handler and its selection provider must both be
		// non-null or run throws NullPointerException.
		ISelectionProvider provider = handler.getSelectionProvider();
		ISelection selection = provider.getSelection();
		handler.createGroup( selection );
	}

}
