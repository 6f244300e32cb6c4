/*
 * Delete as a view action: it passes whatever selection the handler's selection provider returns,
 * structured or not, to the handler's delete. Nothing happens when the handler is null.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.ui.ressources.General;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import org.eclipse.jface.viewers.ISelectionProvider;

/**
 * The Delete Action
 */
public class DeleteAction extends CommonAction
{
  public final static String ID = "com.teldenex.rcp.simulations.ui.commands.delete";

  public DeleteAction( final IActionsHandler actionsHandler )
  {
    super( General.DELETE, actionsHandler );
    setIcon( TIcon.DELETE );
    setToolTipText( General.DELETE );
  }

  @Override
  public void run()
  {
    if ( actionsHandler != null )
    {
      ISelectionProvider selectionProvider = actionsHandler
          .getSelectionProvider();
      actionsHandler.delete( selectionProvider.getSelection() );
    }
  }
}
