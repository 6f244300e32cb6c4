/*
 * Holds localized labels for the multi-solution results model. Eclipse NLS fills these fields from
 * the messages bundle in this package once, when the class loads.
 */
package com.teldenex.ui.planning.config.multisolution.solutions.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME =
		"com.teldenex.ui.planning.config.multisolution.solutions.model.messages"; //$NON-NLS-1$
	/**
	 * NLS gives each field the bundle value whose key matches its name exactly, so renaming a
	 * field needs the same change to the key.
	 */
	public static String MultiSolutionResultsModel_sol1;
	public static String MultiSolutionResultsModel_sol2;
	public static String MultiSolutionResultsModel_sol3;
	public static String MultiSolutionResultsModel_sol4;
	public static String MultiSolutionResultsModel_sol5;
	public static String MultiSolutionResultsModel_sol6;
	public static String MultiSolutionResultsModel_sol7;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
