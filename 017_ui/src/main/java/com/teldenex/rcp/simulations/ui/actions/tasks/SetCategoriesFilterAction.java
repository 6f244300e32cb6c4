/*
 * Builds the category-filter action with the CATEGORY icon and a handler reference; run fetches
 * the handler's selection at that moment and forwards it to loadTaskCategories.
 */
package com.teldenex.rcp.simulations.ui.actions.tasks;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionProvider;

/**
 * An action which loads the task categories for the current selection
 */
public class SetCategoriesFilterAction extends Action {

	/**
	 * Also supplies the selection provider, so the action holds no selection of its own.
	 */
	private final ITasksActionsHandler	handler;

	public SetCategoriesFilterAction(ITasksActionsHandler handler) {

		//Super
		super(Messages.ACTION_TASK_SETCATEGORYFILTER);

		//ImageDescriptor
		ImageDescriptor imageDescriptor;
		try {
			imageDescriptor = TIcon.CATEGORY.imageDescriptor();
		}
		catch (IOException e) {
			// An IOException leaves the action without an image after an error dialog;
			// construction still completes.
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
		this.handler.loadTaskCategories(selectionProvider.getSelection());
	}
}
