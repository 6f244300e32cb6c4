/*
 * A JFace action that asks a tasks-actions handler to edit a recurrent task, using whatever the
 * handler's selection provider currently holds. The constructor sets the localized label and the
 * edit icon. The run method fetches the selection from the provider and passes it unchanged to
 * editRecurrentTask.
 */
package com.teldenex.ui.task.panel.manager.action.recurrenttask;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionProvider;

public class EditRecurrentTaskAction extends Action {

	private static final Logger logger = Logger
			.getLogger(EditRecurrentTaskAction.class);

	private final ITasksActionsHandler handler;

	public EditRecurrentTaskAction(ITasksActionsHandler handler) {
		super(Messages.EditRecurrentTaskAction_edit_recurrent_task);
		ImageDescriptor descriptor = null;
		// If the icon cannot be loaded, the error is logged and shown in a dialog, and the action
		// is built with a null image descriptor instead of failing.
		try {
			descriptor = TIcon.EDIT.imageDescriptor();
		} catch (IOException e) {
			logger.error("io exception", e);
			// error dialog
			ExceptionHandler.showDialog(e, e.getMessage());
		}
		super.setImageDescriptor(descriptor);
		this.handler = handler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		// A null handler or a null selection provider only logs an error; nothing is edited and no
		// exception reaches the caller.
		if (handler == null) {
			logger.error("handler == null");
			return;
		}
		ISelectionProvider provider = handler.getSelectionProvider();
		if (provider != null) {
			handler.editRecurrentTask(provider.getSelection());
		} else {
			logger.error("provider == null");
		}
	}
}
