/*
 * Creates tasks from external text on the clipboard, making one createTask call per line of that
 * text. It acts only when its actions handler is an ITasksActionsHandler, and each call receives
 * the handler's current selection.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.jface.clipboard.ClipboardHelper;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import java.util.Arrays;
import java.util.List;

/**
 * Paste action from clipboard
 * 
 */
public class PasteFromClipboardAction extends CommonAction {
  
    public PasteFromClipboardAction(IActionsHandler actionsHandler) {
      super(Messages.PasteFromClipboardAction_paste, actionsHandler);
      setIcon(TIcon.PASTE);
    }
    
	
	@Override
	public void run() {
		if (actionsHandler != null
				&& actionsHandler instanceof ITasksActionsHandler) {
			// The cast is guarded by the instanceof test above.
			ITasksActionsHandler tasksActionsHandler = (ITasksActionsHandler) actionsHandler;
			String externalData = ClipboardHelper.getInstance()
					.getExternalData();
			// String.split drops trailing empty strings. Example: "a\nb\n" gives two entries, so
			// two tasks are created.
			List<String> extractData = extractData(externalData);
			// one task per line of the clipboard text
			for (String taskToCreate : extractData) {
				tasksActionsHandler.createTask(actionsHandler
						.getSelectionProvider().getSelection());
			}
		}
	}

	/**
	 * Requires non-null text. An empty string yields one empty entry, so one task is still
	 * created.
	 */
	private List<String> extractData(String externalData) {
		String[] data = externalData.split("\n");
		return Arrays.asList(data);
	}
	
	
   }
