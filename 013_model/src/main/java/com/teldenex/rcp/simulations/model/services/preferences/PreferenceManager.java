/*
 * Keeps application preferences in a JFace PreferenceStore saved as preferences.ini in the model
 * bundle's state location, reached through a lazily created singleton. Every write goes through
 * setValue, which saves to disk and then fires a property change to registered listeners. Reads
 * return an empty string when the store could not be opened. The auto-snapshot flag is stored as a
 * boolean string but is reported true only when the current user's role has the
 * simulation-management privilege.
 */
package com.teldenex.rcp.simulations.model.services.preferences;

import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.model.services.user.UserRole;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;

public class PreferenceManager {

	public static final Logger logger = Logger
			.getLogger(PreferenceManager.class);

	public static final String AUTO_SNAPSHOT = "preferences.autosnapshot";

	private PreferenceStore preferenceStore;

	private static PreferenceManager singleton;

	@SuppressWarnings("deprecation")
	private PreferenceManager() {
		// The path is the bundle's state-location directory followed by "/preferences.ini".
		String filename = Platform.getStateLocation(
				Platform.getBundle("com.teldenex.rcp.simulations.model"))
				.toString()
				+ "/preferences.ini";
		this.preferenceStore = new PreferenceStore(filename);
		try {
			// When an existing file loads, reinit resets auto-snapshot to false and saves that, so
			// the flag does not carry over from a previous run.
			preferenceStore.load();
			reinit();
		} catch (IOException e) {
			// If loading fails, for example because the file does not exist yet, saving the empty
			// store creates the file before reloading. If that also fails, the store is set to
			// null and every accessor becomes a no-op or returns "".
			try {
				preferenceStore.save();
				preferenceStore.load();
			} catch (IOException e1) {
				logger
						.error("Fatal exception when retrieving the preference store");
				preferenceStore = null;
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void reinit() {
		setAutomaticSnapshot(false);
	}

	private void setValue(String key, String value) {
		if (preferenceStore == null)
			return;
		// The old value is read before overwriting so listeners receive the before and after pair.
		// The event is fired even if the save failed.
		String oldValue = preferenceStore.getString(key);
		preferenceStore.setValue(key, value);
		try {
			preferenceStore.save();
		} catch (IOException e) {
			logger.error("PreferenceManager saving");
		}
		preferenceStore.firePropertyChangeEvent(key, oldValue, value);
	}

	private String getValue(String key) {
		if (preferenceStore == null)
			return "";
		return preferenceStore.getString(key);
	}

	private boolean isSimulationManager() {
		UserRole role = getUserRole();
		if (role != null)
			return role.hasPrivilege(Privilege.MANAGE_SIMULATIONS);
		return false;
	}

	private User getUser() {
		CurrentUser currentUser = CurrentUser.getInstance();
		if (currentUser != null)
			return currentUser.getUser();
		return null;
	}

	private UserRole getUserRole() {
		User user = getUser();
		if (user != null)
			return user.getRole();
		return null;
	}

	public void setAutomaticSnapshot(boolean flag) {
		setValue(AUTO_SNAPSHOT, Boolean.toString(flag));
	}

	public boolean isAutomaticSnapshot() {
		String value = getValue(AUTO_SNAPSHOT);
		// The privilege check overrides the stored value. A blank value gives false, and
		// Boolean.valueOf gives true only for "true" in any letter case.
		if (!isSimulationManager())
			return false;
		if (value != null && value.trim().length() != 0)
			return Boolean.valueOf(value);
		return false;
	}

	public static PreferenceManager getInstance() {
		if (singleton == null) {
			singleton = new PreferenceManager();
		}
		return singleton;
	}

	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		if (preferenceStore != null && listener != null)
			preferenceStore.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		if (preferenceStore != null && listener != null)
			preferenceStore.removePropertyChangeListener(listener);
	}
}
