package com.teldenex.rcp.simulations.ui.preferences;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;

/**
 * Keeps the user interface preferences of the workbench (instance scope of this bundle).
 */
public class PreferencesStoreManager {

	private static final String PLUGIN_ID = "com.teldenex.rcp.simulations.ui"; //$NON-NLS-1$

	/** True while the welcome (intro) page is shown, false once a simulation editor is opened. */
	private static final String INTRO_VISIBLE = "intro.visible"; //$NON-NLS-1$

	private static PreferencesStoreManager instance;

	private final IEclipsePreferences preferences;

	private PreferencesStoreManager() {
		preferences = InstanceScope.INSTANCE.getNode(PLUGIN_ID);
	}

	/**
	 * @return the manager, or null outside a running platform (no preference store then).
	 */
	public static synchronized PreferencesStoreManager getInstance() {
		if (instance == null && Platform.isRunning()) {
			instance = new PreferencesStoreManager();
		}
		return instance;
	}

	public void setIntroVisible(boolean visible) {
		preferences.putBoolean(INTRO_VISIBLE, visible);
	}
}
