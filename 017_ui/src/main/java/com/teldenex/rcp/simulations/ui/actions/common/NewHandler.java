/*
 * New as a command handler: it passes the handler's current selection, unchanged and of any type,
 * to the handler's create. Nothing happens when no handler is found.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;

/**
 * The New Action
 */
public class NewHandler extends CommandHandler
{
  @Override
  public Object execute( ExecutionEvent event ) throws ExecutionException
  {
    IActionsHandler actionsHandler = getActionsHandler();
    if ( actionsHandler != null )
    {
      ISelection selection = actionsHandler.getSelectionProvider()
          .getSelection();
      actionsHandler.create( selection );
    }
    return null;
  }
}
