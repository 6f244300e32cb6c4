/*
 * Localized column labels for the results panel, loaded once by Eclipse NLS when the class loads.
 */
package com.teldenex.ui.planning.config.multisolution.solutions.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME =
		"com.teldenex.ui.planning.config.multisolution.solutions.view.messages"; //$NON-NLS-1$
	/**
	 * Field names must match the bundle keys exactly.
	 */
	public static String MultiSolutionResultsComposite_solution;
	public static String MultiSolutionResultsComposite_stop;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
