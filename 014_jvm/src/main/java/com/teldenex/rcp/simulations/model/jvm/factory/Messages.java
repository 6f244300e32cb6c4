package com.teldenex.rcp.simulations.model.jvm.factory;

import org.eclipse.osgi.util.NLS;

/**
 * Internationalisation de jvm.factory.
 */
public class Messages extends NLS {
	/**
	 * Bundle.
	 */
	private static final String BUNDLE_NAME =
		"com.teldenex.rcp.simulations.model.jvm.factory.messages"; //$NON-NLS-1$

	/**
	 * Constructeur.
	 */
	private Messages() {
	    super();
	}

	
	/**
	 * The name must match its key in the messages bundle, which NLS loads at class load. Used for
	 * the duplicate-link error.
	 */
	public static String JTaskFactory_4;
	
	static {
		// Initializes the resource bundle of string constants.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
