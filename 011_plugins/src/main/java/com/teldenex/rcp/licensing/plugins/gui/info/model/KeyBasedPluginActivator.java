/*
 * Keeps plugins registered by ID and leaves license state to an IPluginValidator. Registering a
 * plugin sets its activated flag from the validator's stored status, and activation sets it from
 * the validator's verdict on a key. It also opens the license dialog by building a dialog, a model
 * carrying the validator's machine ID, and a controller. The static getMachineID derives an
 * identifier from the hardware address of the network interface bound to the local host address,
 * and falls back to UNKNOWN.
 */
package com.teldenex.rcp.licensing.plugins.gui.info.model;

import com.teldenex.rcp.licensing.plugins.gui.info.controller.PluginLicenseInfoController;
import com.teldenex.rcp.licensing.plugins.gui.info.view.PluginsLicenseDialog;
import com.teldenex.rcp.simulations.commons.plugin.IActivablePlugin;
import com.teldenex.rcp.simulations.commons.plugin.IPluginActivator;
import com.teldenex.rcp.simulations.commons.plugin.IPluginValidator;
import com.teldenex.rcp.simulations.commons.security.CryptoHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;

public class KeyBasedPluginActivator implements IPluginActivator {

	/**
	 * Keyed by plugin ID, so registering a second plugin with the same ID replaces the first.
	 */
	Map<String, IActivablePlugin> registeredPlugins = new HashMap<String, IActivablePlugin>();

	private static final String UNKNOWN = "UNKNOWN"; //$NON-NLS-1$
	IPluginValidator validator;

	public KeyBasedPluginActivator(IPluginValidator validator) {
		this.validator = validator;
	}

	@Override
	public void registerPlugin(IActivablePlugin plugin) {
		registeredPlugins.put(plugin.getPluginID(), plugin);
		plugin.setActivated(validator.getPluginStatus(plugin.getPluginID()));
	}

	@Override
	public IActivablePlugin[] getRegisteredPlugins() {
		return registeredPlugins.values().toArray(new IActivablePlugin[0]);
	}

	@Override
	public void activatePlugin(String pluginID, String key) throws Exception {
		IActivablePlugin plugin = registeredPlugins.get(pluginID);
		// Unknown IDs are ignored; exceptions thrown by the validator propagate to the caller.
		if (plugin != null){
			plugin.setActivated(validator.activatePlugin(pluginID, key));
		}
	}

	@Override
	public void openPluginInformationDialog(Shell shell) {
		PluginsLicenseDialog dialog = new PluginsLicenseDialog(shell);
		PluginLicenseInfoModel model = new PluginLicenseInfoModel(validator.getMachineID());
		// The controller is not kept, because its constructor opens the dialog itself.
		new PluginLicenseInfoController(dialog, model);
	}

	public static String getMachineID() {
		try {
			NetworkInterface nif = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
			if (nif != null) {  
				byte[] mac = nif.getHardwareAddress();
				if (mac != null) {  
					String raw = ""; //$NON-NLS-1$
					// Each byte becomes two uppercase hex digits, joined by dashes with none after
					// the last; for example, bytes 0x00, 0x1A and 0xAB give "00-1A-AB".
					for (int i = 0; i < mac.length; i++) {  
						raw += String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					}
					// The formatted address is encrypted, then MD5-hashed and uppercased, so the
					// ID carries no readable address.
					return CryptoHelper.getInstance().md5(CryptoHelper.getInstance().encrypt(raw)).toUpperCase();
				}
				else {
					return UNKNOWN;
				}
			} 
			// No interface matches the local host address.
			return UNKNOWN;			
		} catch (Exception e) {
			e.printStackTrace();
			// Any lookup or crypto failure also yields UNKNOWN, which PreferencesPluginValidator
			// refuses at activation.
			return UNKNOWN;
		}  
	}
}
