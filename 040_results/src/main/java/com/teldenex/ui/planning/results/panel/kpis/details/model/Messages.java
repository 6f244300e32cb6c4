/*
 * Holds the localized column labels. At class load, NLS.initializeMessages fills each public
 * static String field from the key of the same name in the messages bundle.
 */
package com.teldenex.ui.planning.results.panel.kpis.details.model;

import org.eclipse.osgi.util.NLS;

/**
 * NLS file
 */

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.results.panel.kpis.details.model.messages"; //$NON-NLS-1$
	public static String KPIDetailsModel_name;
	public static String KPIDetailsModel_status;
	public static String KPIDetailsModel_velocity;
	public static String KPIDetailsModel_inefficient;
	public static String KPIDetailsModel_efficient;
	public static String KPIDetailsModel_still_available;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}

	/**
	 * Having no initializers, these fields declared after the static block are not reset, so they
	 * keep the values NLS loaded.
	 */
	public static String KPIDetailsModel_unavailable;
	public static String KPIDetailsModel_days_diff;
	public static String KPIDetailsModel_volume;
}
