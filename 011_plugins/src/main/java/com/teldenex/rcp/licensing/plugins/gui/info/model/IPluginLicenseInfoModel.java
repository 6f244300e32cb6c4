/*
 * Gives the controller the registered plugins, the machine ID shown to the user, and key-based
 * activation that reports success as a boolean.
 */
package com.teldenex.rcp.licensing.plugins.gui.info.model;

import com.teldenex.rcp.simulations.commons.plugin.IActivablePlugin;

public interface IPluginLicenseInfoModel {

	boolean activatePlugin(String pluginID, String key) throws Exception;

	IActivablePlugin[] getRegisteredPlugins();

	String getMachineID();
}
