/*
 * Keeps an editor action enabled only while the active editor is a SimulationManagerEditor that
 * allows save-as, the current user's role grants MANAGE_SIMULATIONS, and RightsManager allows
 * edition on the editor's working context. Running the action calls the editor's doSaveAs.
 * setActiveEditor binds the action and editor and checks the condition. A preference listener
 * checks it again when the autosnapshot preference changes, and dispose unregisters that listener.
 */
package com.teldenex.rcp.simulations.ui.actions.contexts;

import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.model.services.user.UserRole;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionDelegate;

public class ForkSnapshotAction extends ActionDelegate implements IEditorActionDelegate {

	/**
	 * action and editor are set together and cleared together by setActiveEditor; when both are
	 * null, no simulation editor is bound and run does nothing.
	 */
	private IAction action;
	private SimulationManagerEditor editor;
	private IPropertyChangeListener preferenceListener;

	public ForkSnapshotAction() {
		super();

		// The listener instance is kept in a field so dispose can remove the same object it added
		// here.
		ModelManager.getInstance().getPreferenceManager().addPropertyChangeListener(preferenceListener = new IPropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				// Reacts only to the autosnapshot key and only while an editor is bound, so events
				// fired before setActiveEditor are ignored.
				if ("preferences.autosnapshot".equals(event.getProperty()) && action != null && editor != null) {
					action.setEnabled(editor.isSaveAsAllowed() && userHasPrivilege() && RightsManager.isEditionActionsAllowed(editor.getWorkingContext()));
				}
			}
		});
	}

	@Override
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		// Any other editor type, or a null action, unbinds both fields.
		if ((targetEditor instanceof SimulationManagerEditor) && (action != null)) {
			this.action = action;
			this.editor = (SimulationManagerEditor) targetEditor;
			action.setEnabled(editor.isSaveAsAllowed() && userHasPrivilege() && RightsManager.isEditionActionsAllowed(editor.getWorkingContext()));
		}
		else {
			this.action = null;
			this.editor = null;
		}
	}

	/**
	 * Return true if the current user have the privilege MANAGE_SIMULATIONS
	 */
	private boolean userHasPrivilege() {
		// Either a missing user or a user without a role gives false, which leaves the action
		// disabled.
		User user = CurrentUser.getInstance().getUser();
		if (user != null) {
			UserRole role  = user.getRole();
			if (role != null) {
				return role.hasPrivilege(Privilege.MANAGE_SIMULATIONS);
			}
		}
		return false;
	}

	@Override
	public void dispose() {
		// Unregisters before super.dispose so the preference manager no longer calls back into a
		// disposed delegate.
		ModelManager.getInstance().getPreferenceManager().removePropertyChangeListener(preferenceListener);
		super.dispose();
	}

	@Override
	public void run(IAction action) {
		if (editor != null) {
			editor.doSaveAs();
		}
	}
	
	@Override
	public void selectionChanged(IAction action, ISelection selection) {

	}
}
