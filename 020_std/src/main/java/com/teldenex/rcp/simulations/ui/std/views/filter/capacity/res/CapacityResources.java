package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.res;

import org.eclipse.osgi.util.NLS;

/**
 * Contains key to get resources for the capacity view in the UI.
 * 
 */
public class CapacityResources extends NLS {
	/**
	 * Bundle base name. Each field below gets the value of the key with the same name when the
	 * class loads.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.std.views.filter.capacity.res.capacity"; //$NON-NLS-1$

	public static String ACTION_CREATE_CALENDAR;
	public static String ACTION_CREATE_COEFFICIENT;
	public static String ACTION_CREATE_COEFFICIENTFOLDER;
	public static String ACTION_OPEN_CALENDAR;
	public static String ACTION_OPEN_COEFFICIENT;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, CapacityResources.class);
	}

	/**
	 * Never instantiated; the class only holds static strings.
	 */
	private CapacityResources() {
	}
}
