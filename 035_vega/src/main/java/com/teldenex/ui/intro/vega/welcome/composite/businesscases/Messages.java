/*
 * Loads the welcome panel's texts from the businesscases messages bundle into these static fields
 * when the class is first used. BcsComposite_explan_file and BcsComposite_pmo_file hold example
 * names that are looked up in ExamplesModel rather than display text.
 */
package com.teldenex.ui.intro.vega.welcome.composite.businesscases;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	private static final String BUNDLE_NAME = "com.teldenex.ui.intro.vega.welcome.composite.businesscases.messages"; //$NON-NLS-1$
	public static String BcsComposite_open_explanation;
	public static String BcsComposite_bc_title;
	public static String BcsComposite_open_file;
	public static String BcsComposite_explan_file;
	public static String BcsComposite_pmo_file;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
