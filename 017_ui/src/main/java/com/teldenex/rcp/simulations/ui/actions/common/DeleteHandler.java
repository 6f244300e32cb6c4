/*
 * Delete as a command handler: it hands the handler's current selection to its delete and returns
 * null. Nothing happens when no handler is found.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * The Delete Action
 */
public class DeleteHandler extends CommandHandler
{
  @Override
  public Object execute( ExecutionEvent event ) throws ExecutionException
  {
    IActionsHandler actionsHandler = getActionsHandler();
    if ( actionsHandler != null )
    {
      actionsHandler.delete( actionsHandler.getSelectionProvider()
          .getSelection() );
    }
    return null;
  }
}
