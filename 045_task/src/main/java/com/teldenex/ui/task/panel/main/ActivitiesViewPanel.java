/*
 * Panel that shows the activities zone for the display part's context: it builds the zone with a
 * model on that context and disposes it when the panel goes away.
 */
package com.teldenex.ui.task.panel.main;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.task.panel.main.model.ActivitiesZoneModel;
import com.teldenex.ui.task.panel.main.view.ActivitiesZone;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ActivitiesViewPanel extends ViewPanel<Context> {

	private ActivitiesZone zone;

	protected Composite createUserInterface(Composite parent, int style) {
		// The context may be null here; the model is built with it either way, and only a non-null
		// context is passed to inputChanged.
		zone = new ActivitiesZone(parent, SWT.NONE, new ActivitiesZoneModel(getDisplayPart().getContext()));

		Context context = getDisplayPart().getContext();
		if (context != null) {
			inputChanged(context);
		}
		return zone;
	}

	@Override
	protected void refresh(Context input) {
		// nothing
	}

	protected void dispose() {
		if (zone != null)
			zone.dispose();
		zone = null;
	}
}
