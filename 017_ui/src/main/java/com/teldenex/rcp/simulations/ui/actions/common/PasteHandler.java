/*
 * Command-framework counterpart of PasteAction. execute pastes the clipboard selection onto the
 * current selection of the actions handler obtained from CommandHandler. It acts only when that
 * handler's selection provider equals the one recorded in ClipboardHelper. It copies for
 * COPYPASTE, cuts for any other action, and clears the clipboard after a successful cut.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.ui.commons.jface.clipboard.ClipboardAction;
import com.teldenex.ui.commons.jface.clipboard.ClipboardHelper;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;

public class PasteHandler extends CommandHandler {

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    IActionsHandler actionsHandler = getActionsHandler();
    if (actionsHandler != null) {
      ISelectionProvider selectionProvider = actionsHandler.getSelectionProvider();

      // check the provider
      if (selectionProvider.equals(ClipboardHelper.getInstance().getSelectionProvider())) {
        ISelection selection = selectionProvider.getSelection();
        ISelection clipboardSelection = ClipboardHelper.getInstance().getSelection();

        if (ClipboardHelper.getInstance().getAction() == ClipboardAction.COPYPASTE) {
          actionsHandler.copyPaste(clipboardSelection, selection);
        } else {
          // When cutPaste returns false, the clipboard is kept, so the same cut can be pasted
          // again.
          boolean cutPaste = actionsHandler.cutPaste(clipboardSelection, selection);
          if (cutPaste) {
            // clear the clipboard
            ClipboardHelper.getInstance().clear();
          }
        }
      }
    }
    // The command produces no result value.
    return null;
  }

}
