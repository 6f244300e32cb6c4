package com.teldenex.ui.update;

import com.teldenex.ui.update.p2.UpdatePolicy;

import org.eclipse.equinox.p2.ui.Policy;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * The activator class controls the plug-in life cycle. It keeps the bundle context for the p2
 * service look-ups and registers the p2 UI policy of the product as an OSGi service.
 */
public class Activator extends AbstractUIPlugin {

	// The shared instance
	private static Activator plugin;

	/**
	 * The bundle context, null while the bundle is not started.
	 */
	public static BundleContext sContext;

	private ServiceRegistration<Policy> policyRegistration;

	public Activator() {
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		sContext = context;
		UpdatePolicy policy = new UpdatePolicy();
		policy.updateForPreferences();
		policyRegistration = context.registerService(Policy.class, policy, null);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		if (policyRegistration != null) {
			policyRegistration.unregister();
			policyRegistration = null;
		}
		sContext = null;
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
