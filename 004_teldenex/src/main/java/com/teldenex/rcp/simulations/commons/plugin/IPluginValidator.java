package com.teldenex.rcp.simulations.commons.plugin;

/**
 * Decides activation by plugin id: activatePlugin returns false or throws, the exception message
 * giving the cause; getMachineID identifies the requesting machine.
 */
public interface IPluginValidator {
	
	/**
	 * @param pluginId the id of the concerned plugin
	 * @return <ul>
	 * 				<li><code>true</code>: the plugin is activated</li>
	 * 				<li><code>false</code>: the plugin is disactivated</li>
	 * 			</ul>
	 */
	public boolean getPluginStatus(String pluginId);
	
	/**
	 * Checks if the plugin can be activated
	 * @param pluginId the plugin id
	 * @param pluginValidationKey the validation key
	 * @return <ul>
	 * 				<li><code>true</code>: the plugin has been activated</li>
	 * 				<li><code>false</code>: the plugin has NOT been activated</li>
	 * 			</ul>
	 * @throws Exception when the plugin cannot be activated. The description of the exception allow to know the cause
	 */
	public boolean activatePlugin(String pluginId, String pluginValidationKey) throws Exception;
	
	/**
	 * @return The ID of the machine which want to activate a plugin
	 */
	public String getMachineID();
}
