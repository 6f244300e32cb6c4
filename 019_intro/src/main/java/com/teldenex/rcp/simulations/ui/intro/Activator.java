package com.teldenex.rcp.simulations.ui.intro;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle. Its bundle holds the welcome pages, the
 * example, tutorial and tooltip lists and the files they name.
 */
public class Activator extends AbstractUIPlugin {

	// The shared instance
	private static Activator plugin;

	public Activator() {
	}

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
}
