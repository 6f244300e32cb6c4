/*
 * Loads the selector's localized label, tooltip and title strings into its public static fields
 * through the Eclipse NLS mechanism.
 */
package com.teldenex.ui.task.requirement.quantity.selector.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	/**
	 * Base name of the properties bundle; each public static field below is filled from the key
	 * with the same name.
	 */
	private static final String BUNDLE_NAME = //$NON-NLS-1$
			"com.teldenex.ui.task.requirement.quantity.selector.view.messages"; //$NON-NLS-1$
	public static String RequirementQuantitySelector_max_quantity;
	public static String RequirementQuantitySelector_max_res_q;
	public static String RequirementQuantitySelector_min_q;
	public static String RequirementQuantitySelector_min_res_q;
	public static String RequirementQuantitySelector_quantity_selector;
	public static String RequirementQuantitySelector_res_step_usage;
	public static String RequirementQuantitySelector_step;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor leaves the static fields as the only access point.
	 */
	private Messages() {
	}
}
