/*
 * Stores and checks each plugin's activation state in a JFace preference store, bound to a machine
 * ID. The preference key for a status entry is the uppercased MD5 of the encrypted text of machine
 * ID followed by plugin ID. Its value is the encrypted tab-separated text of machine ID, plugin ID
 * and a true or false flag. An entered key is accepted when its uppercased form equals the
 * uppercased MD5 of the encrypted text of plugin ID followed by machine ID.
 */
package com.teldenex.rcp.licensing.plugins.gui.info.model;

import com.teldenex.rcp.simulations.commons.plugin.IPluginValidator;
import com.teldenex.rcp.simulations.commons.security.CryptoHelper;

import org.eclipse.jface.preference.IPreferenceStore;

public class PreferencesPluginValidator implements IPluginValidator{
	private IPreferenceStore ps;
	private String machineID;

	public PreferencesPluginValidator(IPreferenceStore ps, String machineID) {
		this.machineID = machineID;
		this.ps = ps;
	}

	@Override
	public boolean getPluginStatus(String pluginID) {
		return getPluginStatus(ps, pluginID);
	}

	private boolean getPluginStatus(IPreferenceStore preferenceStore, String pluginID){
		try{
			// Any exception while decrypting or splitting the stored value counts as not
			// activated.
			return verifyStatus(preferenceStore.getString(getHash(CryptoHelper.getInstance().encrypt(mix(getMachineID(), pluginID)))));
		}
		catch(Exception e){
			return false;
		}		
	}

	private boolean verifyStatus(String value) throws Exception{
		// The third tab-separated field is the flag; Boolean.parseBoolean returns true only for
		// "true", ignoring case.
		return Boolean.parseBoolean(CryptoHelper.getInstance().deCrypt(value).split("\t")[2]); //$NON-NLS-1$
	}

	@Override
	public boolean activatePlugin(String pluginID, String key) throws Exception {
		// An UNKNOWN machine ID is refused before anything is written.
		if (machineID.equals("UNKNOWN")) { //$NON-NLS-1$
			throw new Exception(Messages.PreferencesPluginValidator_1);
		}else{
			// Swapping the order of the arguments to mix keeps the expected key different from the
			// status entry's preference key.
			String passwordString = CryptoHelper.getInstance().encrypt(mix (pluginID, getMachineID()));
			String statusString = CryptoHelper.getInstance().encrypt(mix (getMachineID(), pluginID) );

			if(getHash(passwordString).equals(key.toUpperCase())){
				ps.setValue(getHash(statusString), CryptoHelper.getInstance().encrypt(String.format("%s\t%s\t%s", getMachineID(), pluginID, true))); //$NON-NLS-1$ 				
				return true;
			}else{
				// A rejected key overwrites any earlier status for this plugin with false, and
				// then throws.
				ps.setValue(getHash(statusString), CryptoHelper.getInstance().encrypt(String.format("%s\t%s\t%s", getMachineID(), pluginID, false))); //$NON-NLS-1$ 
				throw new Exception(Messages.PreferencesPluginValidator_3);
			}
		}
	}

	private String mix(String a, String b){
		return String.format("%s%s", a, //$NON-NLS-1$
				b); 
	}

	@Override
	public String getMachineID() {
		return machineID;
	}

	private String getHash(String value ) throws Exception{
		return CryptoHelper.getInstance().md5(value).toUpperCase();
	}	

}
