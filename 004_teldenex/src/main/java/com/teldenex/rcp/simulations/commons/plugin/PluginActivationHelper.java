package com.teldenex.rcp.simulations.commons.plugin;

import com.teldenex.ui.commons.rcp.licence.LicenceManagerRetriever;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

/**
 * Helper class allowing to activate and validate plugins
 *
 */
public class PluginActivationHelper {
	/**
	 * Created lazily in getInstance under the class lock.
	 */
	private static PluginActivationHelper instance;
	
	private IPluginActivator activator;
	
	/** Plugin validation cache which is emptied once the plugin activator is known */
	private List<IActivablePlugin> tmpCache = new ArrayList<IActivablePlugin>();
	
	/**
	 * Allows to singletonize the instance of the class
	 * @return the instance of the singleton
	 */
	public synchronized static PluginActivationHelper getInstance(){
		if(instance == null)
			instance = new PluginActivationHelper();
		return instance;
	}
	
	/**
	 * Singleton constructor
	 */
	private PluginActivationHelper(){}
	
	/**
	 * Sets the plugin activator allowing to manage the registered plugin
	 * Registered the plugins in the cache
	 * @param activator the plugin validation
	 */
	public void setPluginActivator(IPluginActivator activator){
		this.activator = activator;
		// Plugins registered before an activator existed are replayed in order; activator must not
		// be null while any are cached.
		if(!this.tmpCache.isEmpty()){
			for(IActivablePlugin plugin : tmpCache)
				activator.registerPlugin(plugin);
		}
		// Emptied so later registrations go straight to the activator.
		tmpCache.clear();
	}
	
	/**
	 * Registers a new plugin to manage
	 * @param plugin the plugin
	 */
	public void registerPlugin(IActivablePlugin plugin)
	{
		if(activator != null)
			activator.registerPlugin(plugin);
		else
			tmpCache.add(plugin);
	}
	
	/**
	 * Retrieves the registered plugins
	 * @return array of activable plugins
	 */
	public IActivablePlugin[] getRegisteredPlugins()
	{
		if(activator != null)
			return activator.getRegisteredPlugins();
		// Null, not an empty array, until an activator is set.
		return null;
	}
	
	/**
	 * Activates the described plugin identified by the given id
	 * @param pluginId the plugin id
	 * @param pluginValidationKey the validation key
	 * @return <code>true</code> if an activator was available to handle the request
	 */
	public boolean activatePlugin(String pluginId, String pluginValidationKey) throws Exception
	{
		if(activator != null)
		{
			activator.activatePlugin(pluginId, pluginValidationKey);
			// True only means an activator handled the call; failures come as exceptions.
			return true;
		}
		return false;
	}
	
	/**
	 * Opens the plugin license dialog
	 * @param shell the parent shell
	 */
	public void showPluginLicenseDialog(Shell shell)
	{
		// Uses the licence manager's activator, not the one set here, so it does not depend on
		// setPluginActivator.
		LicenceManagerRetriever.getLicencingManager().getPluginActivator().openPluginInformationDialog(shell);
	}
}
