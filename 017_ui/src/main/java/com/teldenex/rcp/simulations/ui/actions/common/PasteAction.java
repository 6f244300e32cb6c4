/*
 * Pastes the clipboard selection remembered by ClipboardHelper onto the current selection of the
 * actions handler. It acts only when the handler's selection provider equals the provider recorded
 * in ClipboardHelper, so a paste aimed at another provider does nothing. A copy is delegated to
 * copyPaste. Otherwise cutPaste runs and, if it reports success, the clipboard is cleared and the
 * action disabled, so the cut content cannot be pasted again.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.ui.ressources.General;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.jface.clipboard.ClipboardAction;
import com.teldenex.ui.commons.jface.clipboard.ClipboardHelper;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;

/**
 * Paste the clipboard content onto the current selection.
 */
public class PasteAction extends CommonAction { 

  /** ID of this action. */
  final public static String ID = "com.teldenex.rcp.simulations.ui.commands.paste";

  /**
   * Create a new action for pasting the clipboard content.
   */
  public PasteAction(IActionsHandler actionsHandler) {
    super(General.PASTE, actionsHandler);
    setIcon(TIcon.PASTE);
    setToolTipText(General.PASTE);
  }

  
  @Override
  public void run() {
	  // With no actions handler the action does nothing.
	  if (actionsHandler != null) {
	    ISelectionProvider selectionProvider = actionsHandler.getSelectionProvider();
	
	    // check the provider
	    if (selectionProvider.equals(ClipboardHelper.getInstance().getSelectionProvider())) {
	      // The target is the handler's current selection; the source is the selection
	      // ClipboardHelper kept when the copy or cut happened.
	      ISelection selection = selectionProvider.getSelection();
	      ISelection clipboardSelection = ClipboardHelper.getInstance().getSelection();
	
	      // Any clipboard action other than COPYPASTE is treated as a cut.
	      if (ClipboardHelper.getInstance().getAction() == ClipboardAction.COPYPASTE) {
	        actionsHandler.copyPaste(clipboardSelection, selection);
	      } else {
	        boolean cutPaste = actionsHandler.cutPaste(clipboardSelection, selection);
	        if (cutPaste) {
	          // clear the clipboard & disable this action
	          ClipboardHelper.getInstance().clear();
	          setEnabled(false);
	        }
	      }
	    }
	  }
  }

}
