/*
 * Builds the skill-filter action with the SKILL_PNG icon; running it forwards the handler's
 * current selection to loadTaskProfiles.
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
 * An action which loads the task profiles for the current selection
 */
public class SetSkillFilterAction extends Action {

	private final ITasksActionsHandler	handler;

	public SetSkillFilterAction(ITasksActionsHandler handler) {

		//Super
		super(Messages.ACTION_TASK_SETSKILLFILTER);

		//ImageDescriptor
		ImageDescriptor imageDescriptor;
		try {
			imageDescriptor = TIcon.SKILL_PNG.imageDescriptor();
		}
		catch (IOException e) {
			// A failed icon load shows an error dialog and leaves the action without an image
			// instead of failing construction.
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
		// The selection is taken when the action fires, so it follows later changes in the view.
		this.handler.loadTaskProfiles(selectionProvider.getSelection());
	}
}
