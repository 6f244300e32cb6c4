/*
 * A view panel that shows a ProjectManager composite for the display part's Context. Each refresh
 * wraps the given context in a new ProjectManagerModel and sets it on the composite. refresh reads
 * the composite field directly, so createUserInterface must run before any refresh.
 */
package com.teldenex.ui.task.panel.navigator;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.task.panel.navigator.model.ProjectManagerModel;
import com.teldenex.ui.task.panel.navigator.view.ProjectManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ProjectsNavigatorViewPanel extends ViewPanel<Context> {

	private ProjectManager composite;
	
	//--- ViewPanel override ---
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Composite createUserInterface(Composite parent, int style) {
		composite = new ProjectManager(parent, SWT.NONE);

		// Set the input model.
		Context context = getDisplayPart().getContext();
		// A null context leaves the composite without a model until a later refresh supplies one.
		if (context != null) refresh(context);
		return composite;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void dispose() {
		// Clearing the field after disposing drops the reference to the widget tree.
		if (composite != null) composite.dispose();
		composite = null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void refresh(Context newObject) {
		// nothing to refresh once the composite is disposed
		if (composite.isDisposed()) return;
		
		// A new model is built on each refresh rather than updating the previous one.
		composite.setModel(new ProjectManagerModel(newObject));
	}
}
