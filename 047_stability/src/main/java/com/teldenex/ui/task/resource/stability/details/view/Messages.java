/*
 * Holds the localized strings for the stability detail panel as public static fields, which
 * Eclipse NLS fills from a properties bundle when the class is first loaded.
 */
package com.teldenex.ui.task.resource.stability.details.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; NLS matches each public static String field below, by
	 * its exact name, to a key in that bundle.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.task.resource.stability.details.view.messages"; //$NON-NLS-1$
	public static String ResourceStabilityDetailComposite_consider_ext_ratio_label;
	public static String ResourceStabilityDetailComposite_desc;
	public static String ResourceStabilityDetailComposite_desc_msg;
	public static String ResourceStabilityDetailComposite_imp_d_r_label;
	public static String ResourceStabilityDetailComposite_imp_d_r_label2;
	public static String ResourceStabilityDetailComposite_lag_label;
	public static String ResourceStabilityDetailComposite_lag_label2;
	public static String ResourceStabilityDetailComposite_options;
	public static String ResourceStabilityDetailComposite_res_title;
	public static String ResourceStabilityDetailComposite_use_no;
	public static String ResourceStabilityDetailComposite_use_s_r;
	public static String ResourceStabilityDetailComposite_use_yes;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is never instantiated; only its static fields are read.
	 */
	private Messages() {
	}
}
