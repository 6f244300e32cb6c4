/*
 * Holds the localized labels for the interval row. NLS fills each public static field at class
 * load from the bundle entry whose key matches the field name.
 */
package com.teldenex.ui.coefficient.dialog.params.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.coefficient.dialog.params.view.messages"; //$NON-NLS-1$

	public static String CoefficientParams_close;

	public static String CoefficientParams_finish;

	public static String CoefficientParams_from;

	public static String CoefficientParams_none;

	public static String CoefficientParams_start;

	public static String CoefficientParams_to;

	public static String CoefficientParams_tr;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, since the class is used only through its static fields.
	 */
	private Messages() {
	}
}
