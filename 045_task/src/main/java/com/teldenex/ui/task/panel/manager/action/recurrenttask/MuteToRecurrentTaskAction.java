/*
 * A JFace action that asks a tasks-actions handler to turn the tasks in the handler's current
 * selection into recurrent tasks. It is built the same way as the edit action: the constructor
 * sets a label and the recurrent-task icon, and run forwards the provider's selection to
 * muteToRecurrentTask.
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

/**
 * Action changing the selected tasks into recurrent tasks.
 */
public class MuteToRecurrentTaskAction extends Action {

	private static final Logger logger = Logger
			.getLogger(MuteToRecurrentTaskAction.class);

	private final ITasksActionsHandler handler;

	public MuteToRecurrentTaskAction(ITasksActionsHandler handler) {
		// The label comes from the Messages class of the enclosing action package, not from this
		// package's Messages.
		super(
				com.teldenex.ui.task.panel.manager.action.Messages.MuteToRepetitiveTaskAction_0);
		ImageDescriptor descriptor = null;
		// An icon load failure is logged and shown, leaving the action without an image.
		try {
			descriptor = TIcon.RECURRENT_TASK.imageDescriptor();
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
		// A null handler or provider only logs an error, and the action then does nothing.
		if (handler == null) {
			logger.error("handler == null");
			return;
		}
		ISelectionProvider provider = handler.getSelectionProvider();
		if (provider != null) {
			handler.muteToRecurrentTask(provider.getSelection());
		} else {
			logger.error("provider == null");
		}
	}
}
