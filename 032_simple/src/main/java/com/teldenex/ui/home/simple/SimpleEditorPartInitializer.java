/*
 * Opens the simple-mode simulation editor. It supplies the editor ID and wraps the model's initial
 * context in an editor input, and show() runs the inherited startup routine.
 */
package com.teldenex.ui.home.simple;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.AbstractPartInitializer;

import org.apache.log4j.Logger;
import org.eclipse.ui.IEditorInput;

/**
 * {@link PartInitializer} specific to the simple simulation mode.
 */
public class SimpleEditorPartInitializer extends AbstractPartInitializer {

	private static final Logger logger = Logger.getLogger(SimpleEditorPartInitializer.class);

	private Context getInitialContext() {
		return ModelManager.getInitialContext();
	}

	@Override
	protected String getEditorID() {
		return SimpleSimulationEditor.SMPLE_SIMULATION_EDITOR_ID;
	}

	@Override
	protected IEditorInput getEditorInput() {		
		final Context context = getInitialContext();
		if (context != null) {
			return new SimpleSimulationEditorInput(context);
		}
		// No editor input is built when ModelManager has no initial context.
		return null;
	}

	@Override
	public void show() {
		startup();
	}

}
