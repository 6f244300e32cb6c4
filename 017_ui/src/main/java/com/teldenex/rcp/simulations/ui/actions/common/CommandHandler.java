package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Base of the tree editing command handlers: they work on the actions handler of the active part.
 */
public abstract class CommandHandler extends AbstractHandler
{
  /**
   * The actions handler of the active part (see ActionsHandlerFactory), or null when there is none.
   */
  protected IActionsHandler getActionsHandler()
  {
    IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench()
        .getActiveWorkbenchWindow();
    if ( workbenchWindow == null )
    {
      return null;
    }
    IWorkbenchPart part = workbenchWindow.getPartService().getActivePart();
    if ( part != null )
    {
      return ActionsHandlerFactory.getActionHandler( part );
    }
    return null;
  }
}
