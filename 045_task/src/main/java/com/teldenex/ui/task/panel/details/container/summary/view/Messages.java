/*
 * Loads the summary view's localized labels: the static block calls NLS.initializeMessages, which
 * fills each public static String field from the properties bundle named by BUNDLE_NAME, matching
 * keys to field names.
 */
package com.teldenex.ui.task.panel.details.container.summary.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.details.container.summary.view.messages"; //$NON-NLS-1$

	public static String SummaryComposite_header_name_label;
	public static String SummaryComposite_header_available_label;
	public static String SummaryComposite_header_q;
	public static String SummaryComposite_header_q_max;
	public static String SummaryComposite_header_load;
	public static String SummaryComposite_header_cap;
	public static String SummaryComposite_header_sum;
	public static String SummaryComposite_header_rem_load;
	public static String SummaryComposite_header_cor_cap;

	public static String SummaryComposite_refresh;
	public static String SummaryComposite_refreshing;

	public static String SummaryComposite_no_available;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is never instantiated; callers only read its static fields.
	 */
	private Messages() {
	}
}
