package com.teldenex.rcp.simulations.storage.file.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle. Its state location holds the stored last
 * file paths (files.xml, filelocations.xml).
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
