package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.ui.ressources.General;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;

/**
 * Edit the name element in a tree.
 */
public class RenameAction extends CommonAction { 

  /** ID of this action. */
  final public static String ID = "com.teldenex.rcp.simulations.ui.commands.rename";

  /**
   * Create a new action for editing the name of an element of the tree
   */
  public RenameAction(IActionsHandler actionsHandler) {
    super(General.RENAME, actionsHandler);
    setIcon(TIcon.EDIT);
    setToolTipText(General.RENAME);
    // F2 is bound as the rename shortcut.
    this.setAccelerator(SWT.F2);
  }

  @Override
  public void run() {
    // Without a handler the action does nothing.
    if (actionsHandler != null) {
      // Get the selection provider for the object
      ISelectionProvider provider = actionsHandler.getSelectionProvider();
      // The handler receives the raw selection and decides what to rename.
      actionsHandler.rename(provider.getSelection());
    }
  }

}
