/*
 * Adapts the shared PluginActivationHelper singleton to the dialog's model interface. Plugin
 * listing and activation go straight to that helper, while the machine ID is the value fixed at
 * construction.
 */
package com.teldenex.rcp.licensing.plugins.gui.info.model;

import com.teldenex.rcp.simulations.commons.plugin.IActivablePlugin;
import com.teldenex.rcp.simulations.commons.plugin.PluginActivationHelper;

public class PluginLicenseInfoModel implements IPluginLicenseInfoModel {
	private String machineID;
	public PluginLicenseInfoModel(String machineID) {
		this.machineID = machineID;
	}
	
	@Override
	public IActivablePlugin[] getRegisteredPlugins() {
		return PluginActivationHelper.getInstance().getRegisteredPlugins();
	}
	
	@Override
	public boolean activatePlugin(String pluginID, String key) throws Exception {
		// Exceptions from the helper reach the controller, which shows its error message.
		return PluginActivationHelper.getInstance().activatePlugin(pluginID, key);
	}

	@Override
	public String getMachineID() {
		return machineID;
	}	
}
