/*
 * Creates a configuration zone for the display part and wires it to a configuration controller
 * whose model comes from the repository for the given context. Each refresh reuses one controller,
 * sets its model and view, then initializes the view, while dispose drops the controller and the
 * zone.
 */
package com.teldenex.ui.planning.config.panel.view.selection;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.planning.config.panel.extended.ConfigurationController;
import com.teldenex.ui.planning.config.panel.model.ConfigurationModelRepository;
import com.teldenex.ui.planning.config.panel.view.ConfigurationZone;

import org.eclipse.swt.widgets.Composite;

public class SelectionViewPanel extends ViewPanel<Context> {
	
	ConfigurationZone zone;
	private ConfigurationController controller;

	protected Composite createUserInterface(Composite composite, int style) {
		
		zone = new ConfigurationZone(composite, 0,
				getDisplayPart());
		
		inputChanged(getDisplayPart().getContext());
		
		return zone;
	}

	protected void dispose() {
		controller = null;
		zone.dispose();
		zone = null;
	}

	@Override
	protected void refresh(Context input) {
			if (controller == null) {
				controller = new ConfigurationController();
			}
			controller.setModel(ConfigurationModelRepository.getInstance()
				.getModel(input));
			controller.setView(zone);
			zone.setController(controller);
			// Called last, after both the model and the view are set on the controller.
			controller.initView();
	}

}
