/*
 * Keeps an editor action enabled while the bound SimulationManagerEditor allows save and
 * RightsManager allows edition on its working context; unlike the fork action, no user privilege
 * is checked. Running it calls the editor's doSave with a null monitor. update is shared by
 * setActiveEditor and the autosnapshot preference listener.
 */
package com.teldenex.rcp.simulations.ui.actions.contexts;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionDelegate;

public class MergeSnapshotAction extends ActionDelegate implements IEditorActionDelegate {

	private IAction action;
	private SimulationManagerEditor editor;
	private IPropertyChangeListener preferenceListener;

	public MergeSnapshotAction() {
		super();
		
		ModelManager.getInstance().getPreferenceManager().addPropertyChangeListener(preferenceListener = new IPropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				if ("preferences.autosnapshot".equals(event.getProperty())) {
					update();
				}
			}
		});
	}

	/**
	 * When the action, the editor or the working context is null, the enabled state is left
	 * unchanged.
	 */
	private void update() {
		if (action != null && editor != null) {
			Context context = editor.getWorkingContext();
			if (context != null) {
				action.setEnabled(editor.isSaveAllowed() && RightsManager.isEditionActionsAllowed(context));				
			}
		}
	}
	
	@Override
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		
		// A non-simulation editor or a null action clears both fields, so later updates and run
		// calls do nothing.
		if ((targetEditor instanceof SimulationManagerEditor) && (action != null)) {
			this.action = action;
			this.editor = (SimulationManagerEditor) targetEditor;
			update();
		} else {
			this.action = null;
			this.editor = null;
		}
	}

	@Override
	public void dispose() {
		ModelManager.getInstance().getPreferenceManager().removePropertyChangeListener(preferenceListener);
		super.dispose();
	}

	@Override
	public void run(IAction action) {
		if (editor != null) {
			editor.doSave(null);
		}
	}

}
