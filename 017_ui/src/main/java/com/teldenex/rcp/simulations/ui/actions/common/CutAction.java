/*
 * Cut as a view action: it takes the handler's current structured selection and gives it to the
 * shared clipboard helper, tagged as a cut-paste. It then raises an enablePaste property change.
 * Nothing happens when the handler is null or the selection is not structured.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.ui.ressources.General;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.jface.clipboard.ClipboardAction;
import com.teldenex.ui.commons.jface.clipboard.ClipboardHelper;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * The Cut Action
 */
public class CutAction extends CommonAction
{

  public final static String ID = "com.teldenex.rcp.simulations.ui.commands.cut";

  public CutAction( IActionsHandler actionsHandler )
  {
    super( General.CUT, actionsHandler );
    setIcon( TIcon.CUT );
    setToolTipText( General.CUT );
  }

  @Override
  public void run()
  {
    if ( actionsHandler != null )
    {
      ISelectionProvider selectionProvider = actionsHandler
          .getSelectionProvider();
      if ( selectionProvider.getSelection() instanceof IStructuredSelection )
      {
        ClipboardHelper.getInstance().putSelection( selectionProvider,
            (IStructuredSelection) selectionProvider.getSelection(),
            ClipboardAction.CUTPASTE );
        // Raised only after the clipboard was filled, with true as both old and new value.
        firePropertyChange( "enablePaste", true, true );
      }
    }
  }
}
