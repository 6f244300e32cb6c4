package com.teldenex.rcp.licensing.plugins.gui.info.controller;

public interface IPluginLicenseInfoListener {
	/**
	 * PluginID identifier of a plugin to be activated. User request
	 * @param pluginID plugin id
	 */
	void onLicenseActivationRequested(String pluginID);
	/**
	 * Notify a listener that a view is ready to configure itself. Instruction received in response to the last 
	 * call of {@link com.teldenex.rcp.licensing.plugins.gui.info.view.IPluginLicenseInfoView#openView()}
	 */
	void onViewReady();
}
