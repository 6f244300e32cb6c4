/*
 * Contract for view parts that take the configuration controller and redraw on request.
 */
package com.teldenex.ui.planning.config.panel.view;

import com.teldenex.ui.planning.config.panel.controller.ConfigurationController;

public interface ConfigurationViewElement {

	public void setController(ConfigurationController controller);
	public void refreshUI();
}
