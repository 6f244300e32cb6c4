/*
 * Loads the localized labels for the options composite and its dialog from the named properties
 * bundle through NLS. When the class is first used, each public static String field receives the
 * value whose key matches its name. If a key is missing from the bundle, NLS fills that field with
 * a placeholder message instead of throwing.
 */
package com.teldenex.ui.planning.config.multisolution.options.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.config.multisolution.options.view.messages"; //$NON-NLS-1$
	public static String MultiSolutionOptionsComposite_chosen_sol_button;
	public static String MultiSolutionOptionsComposite_chosen_sol_txt;
	public static String MultiSolutionOptionsComposite_down;
	public static String MultiSolutionOptionsComposite_indicators;
	public static String MultiSolutionOptionsComposite_method;
	public static String MultiSolutionOptionsComposite_name;
	public static String MultiSolutionOptionsComposite_order;
	public static String MultiSolutionOptionsComposite_order_TV_priority;
	public static String MultiSolutionOptionsComposite_sol_finder_button;
	public static String MultiSolutionOptionsComposite_unique_sol_button;
	public static String MultiSolutionOptionsComposite_up;
	/**
	 * These dialog keys share the same bundle as the composite labels above.
	 */
	public static String MultiSolutionOptionsDialog_dialog_title;
	public static String MultiSolutionOptionsDialog_IndicatorNbError;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
