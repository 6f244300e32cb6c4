/*
 * Cut as a command handler: it gets the actions handler from the command handler base and puts the
 * structured selection on the shared clipboard, tagged as a cut-paste. Unlike CutAction, it raises
 * no enablePaste change. A null handler or a selection that is not structured leaves the clipboard
 * untouched.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.ui.commons.jface.clipboard.ClipboardAction;
import com.teldenex.ui.commons.jface.clipboard.ClipboardHelper;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * The Cut Action
 */
public class CutHandler extends CommandHandler
{
  @Override
  public Object execute( ExecutionEvent event ) throws ExecutionException
  {
    IActionsHandler actionsHandler = getActionsHandler();
    if ( actionsHandler != null )
    {
      ISelectionProvider selectionProvider = actionsHandler
          .getSelectionProvider();
      if ( selectionProvider.getSelection() instanceof IStructuredSelection )
      {
        ClipboardHelper.getInstance().putSelection( selectionProvider,
            (IStructuredSelection) selectionProvider.getSelection(),
            ClipboardAction.CUTPASTE );
      }
    }
    return null;
  }
}
