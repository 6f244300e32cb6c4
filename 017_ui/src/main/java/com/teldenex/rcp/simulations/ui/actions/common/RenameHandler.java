/*
 * Asks the actions handler from CommandHandler to rename whatever its selection provider currently
 * selects, and does nothing when there is no handler.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class RenameHandler extends CommandHandler {

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    IActionsHandler actionsHandler = getActionsHandler();
    if (actionsHandler != null) {
      actionsHandler.rename(actionsHandler.getSelectionProvider().getSelection());
    }
    // The command produces no result value.
    return null;
  }

}
