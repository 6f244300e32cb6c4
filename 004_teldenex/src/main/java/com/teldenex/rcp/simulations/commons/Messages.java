package com.teldenex.rcp.simulations.commons;

import org.eclipse.osgi.util.NLS;

/**
 * Utility class which provides access to localized messages.
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.commons.messages"; //$NON-NLS-1$
	/**
	 * NLS fills each field from the bundle key with the same name. Renaming a field means renaming
	 * its key too.
	 */
	public static String CommonsActivator_pfc;
	public static String CommonsActivator_d;
	public static String CommonsActivator_d_full;
	public static String CommonsActivator_h;
	public static String CommonsActivator_h_full;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Never instantiated; the fields are accessed statically.
	 */
	private Messages() {
	}
}
