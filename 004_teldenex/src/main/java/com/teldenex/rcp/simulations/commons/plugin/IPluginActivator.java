package com.teldenex.rcp.simulations.commons.plugin;

import org.eclipse.swt.widgets.Shell;

/**
 * Holds registered plugins and performs activation; PluginActivationHelper forwards registrations
 * to it, replaying any made before it was set.
 */
public interface IPluginActivator {
	
	/**
	 * Registers a plugin
	 * @param plugin the plugin
	 */
	public void registerPlugin(IActivablePlugin plugin);
	
	/**
	 * @return the registered plugins
	 */
	public IActivablePlugin[] getRegisteredPlugins();
	
	/**
	 * Activates the described plugin identified by the given id
	 * @param pluginId the id describing the plugin
	 * @param validationKey the value allowing to valid the plugin
	 */
	public void activatePlugin(String pluginId, String validationKey) throws Exception;
	
	/**
	 * Opens a dialog allowing the user to manage plugin activation
	 * @param shell the parent shell
	 */
	public void openPluginInformationDialog(Shell shell);
	
}
