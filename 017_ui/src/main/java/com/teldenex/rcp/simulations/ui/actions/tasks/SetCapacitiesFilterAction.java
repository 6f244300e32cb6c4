/*
 * Action that, each time it runs, asks the handler to load task capacities for whatever its
 * selection provider holds at that moment; it is shown with the CALENDAR icon.
 */
package com.teldenex.rcp.simulations.ui.actions.tasks;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionProvider;

public class SetCapacitiesFilterAction extends Action {

	private final ITasksActionsHandler	handler;

	public SetCapacitiesFilterAction(ITasksActionsHandler handler) {

		//Super
		super(Messages.ACTION_TASK_SETCAPACITIESFILTER);

		//ImageDescriptor
		ImageDescriptor imageDescriptor;
		try {
			imageDescriptor = TIcon.CALENDAR.imageDescriptor();
		}
		catch (IOException e) {
			// If the icon cannot be loaded, an error dialog is shown and the action is still
			// built, only without an image.
			imageDescriptor = null;
			ExceptionHandler.showDialog(e, e.getMessage());
		}
		super.setImageDescriptor(imageDescriptor);

		//Handler 
		this.handler = handler;
	}

	@Override
	public void run() {
		//Getting the selection provider : 
		ISelectionProvider selectionProvider = this.handler.getSelectionProvider();
		// Reading the selection at run time rather than in the constructor keeps it current.
		this.handler.loadTaskCapacities(selectionProvider.getSelection());
	}
}
