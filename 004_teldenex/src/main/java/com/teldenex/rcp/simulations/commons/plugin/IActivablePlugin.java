package com.teldenex.rcp.simulations.commons.plugin;

/**
 * A plugin that can be switched on or off; getPluginID is the key used to find it when activating.
 */
public interface IActivablePlugin {
	/**
	 * @return the unique id of the plugin
	 */
	String getPluginID();
	
	/**
	 * @return the description of the plugin
	 */
	String getDescription();
	
	/**
	 * Activate (true) or disactivate (false) the plugin
	 * @param activated <ul>
	 * 						<li><code>true</code>: the plugin is activated</li>
	 * 						<li><code>false</code>: the plugin is disactivated</li>
	 * 					</ul>
	 */
	void setActivated(boolean activated);
	
	/**
	 * @return <ul>
	 * 				<li><code>true</code>: the plugin is activated</li>
	 * 				<li><code>false</code>: the plugin is disactivated</li>
	 * 			</ul>
	 */
	boolean isActivated();
}
