/*
 * Builds the shared cut, copy, paste, delete, rename and clipboard actions for one actions handler
 * and keeps their enabled state in step with the selection in that handler's viewer. All actions
 * start disabled. A listener on the handler's selection provider recomputes their state on each
 * selection change, and property events from cut and copy turn paste on. dispose() detaches the
 * listener and drops the references to most of the actions.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.commons.jface.clipboard.ClipboardHelper;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class ActionsFactory implements IActionsFactory {

	private CutAction cutAction;
	private CopyAction copyAction;
	private PasteAction pasteAction;
	private DeleteAction deleteAction;
	private RenameAction renameAction;
	private CopyToClipboardAction copyToClipboardAction;
	private PasteFromClipboardAction pasteFromClipboardAction;
	
	private IActionsHandler actionsHandler;
	/**
	 * Events from any other source are ignored, so only the handler's own viewer drives the
	 * enabled state.
	 */
	private ISelectionChangedListener selectionChangedListener = new ISelectionChangedListener() {
		public void selectionChanged(SelectionChangedEvent event) {
			if (event.getSource().equals(actionsHandler.getSelectionProvider())) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// The cast assumes the provider always emits structured selections.
				refreshActionsStatus(selection);
			}
		}
	};
	
	/**
	 * Actualise l'état (enable) des actions pour la pile en fonction de la
	 * sélection passée en paramètre.  
	 */
	protected void refreshActionsStatus(final IStructuredSelection selection) {
		// With nothing selected, the edit actions are disabled.
		if(selection.size() == 0){
			copyAction.setEnabled(false);	
			cutAction.setEnabled(false);
			pasteAction.setEnabled(false);			
			deleteAction.setEnabled(false);	
			renameAction.setEnabled(false);
			copyToClipboardAction.setEnabled(false);
		} else if(selection.size()>1){
			//Selection multiple
			copyAction.setEnabled(true);			
			// With two or more nodes selected, the actions that work on a group (copy, cut,
			// delete) are enabled, while paste, rename and clipboard copy stay off.
			cutAction.setEnabled(true);
			pasteAction.setEnabled(false);				
			deleteAction.setEnabled(true);
			renameAction.setEnabled(false);
			copyToClipboardAction.setEnabled(false);
		} else { //Selection unique
			copyAction.setEnabled(true);
			copyToClipboardAction.setEnabled(true);
			cutAction.setEnabled(true);
			// With exactly one node selected, paste is enabled only when the clipboard helper's
			// recorded selection provider is this handler's viewer, meaning the last cut or copy
			// came from the same viewer.
			pasteAction.setEnabled(actionsHandler.getSelectionProvider().equals(ClipboardHelper.getInstance().getSelectionProvider()));			
			deleteAction.setEnabled(true);
			renameAction.setEnabled(true);		
		}	
	}
	
	/**
	 * Every action is created disabled, and nothing is enabled until the first selection event or
	 * an "enablePaste" property event.
	 */
	public ActionsFactory(IActionsHandler pActionsHandler) {
		
		cutAction = new CutAction(pActionsHandler);
		cutAction.setEnabled(false);
		copyAction =  new CopyAction(pActionsHandler);
		copyAction.setEnabled(false);
		pasteAction = new PasteAction(pActionsHandler);
		pasteAction.setEnabled(false);
		deleteAction = new DeleteAction(pActionsHandler);
		deleteAction.setEnabled(false);
		renameAction = new RenameAction(pActionsHandler);
		renameAction.setEnabled(false);
		
		copyToClipboardAction = new CopyToClipboardAction(pActionsHandler);
		copyToClipboardAction.setEnabled(false);
		pasteFromClipboardAction = new PasteFromClipboardAction(pActionsHandler);
		pasteFromClipboardAction.setEnabled(false);
		
		// The handler must be stored before the listener is registered, because the listener reads
		// this field on every event.
		actionsHandler = pActionsHandler;
		actionsHandler.getSelectionProvider().addSelectionChangedListener(selectionChangedListener);
		
		// After a cut or a copy, the action fires an "enablePaste" property event, and paste is
		// switched on whatever the current selection is.
		cutAction.addPropertyChangeListener(new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				if(event.getProperty().equals("enablePaste")){
					pasteAction.setEnabled(true);
				}				
			}			
		});
		
		copyAction.addPropertyChangeListener(new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				if(event.getProperty().equals("enablePaste")){
					pasteAction.setEnabled(true);
				}				
			}			
		});		
		
	}
	
	/**
	 * After dispose(), the cut, copy, paste, delete and rename getters return null. The listener
	 * is removed only while the handler and its provider are still reachable.
	 */
	public void dispose() {
		cutAction = null;
		copyAction = null;
		pasteAction = null;
		deleteAction = null;
		renameAction = null;
		if (selectionChangedListener != null) {
			if (actionsHandler != null && actionsHandler.getSelectionProvider() != null) {
				actionsHandler.getSelectionProvider().removeSelectionChangedListener(selectionChangedListener);
			}
			selectionChangedListener = null;
		}
	}

	public Action getCutAction() {
		return cutAction;
	}

	public Action getCopyAction() {
		return copyAction;
	}

	public Action getPasteAction() {
		return pasteAction;
	}

	public Action getDeleteAction() {
		return deleteAction;
	}

	public Action getRenameAction() {
		return renameAction;
	}
	
	public CopyToClipboardAction getCopyToClipboardAction() {
		return copyToClipboardAction;
	}
	
	
	public IAction getPasteFromClipboardAction() {
		return pasteFromClipboardAction;
	}

}
