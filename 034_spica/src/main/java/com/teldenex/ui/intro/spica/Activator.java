package com.teldenex.ui.intro.spica;

import com.teldenex.ui.intro.spica.preferences.PreferenceConstants;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the Spica welcome plug-in; its preferences hold whether the user has registered.
 */
public class Activator extends AbstractUIPlugin {

	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the shared instance, null while the bundle is not started
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * @return whether the user has sent the registration form successfully
	 */
	public boolean isUserRegistred() {
		return getPreferenceStore().getBoolean(PreferenceConstants.IS_REGISTRED);
	}

	/**
	 * Stores the registration state in the plug-in preferences.
	 */
	public void setUserRegistred(boolean registred) {
		getPreferenceStore().setValue(PreferenceConstants.IS_REGISTRED, registred);
	}
}
