/*
 * Holds localized strings as static fields that NLS fills in when the class loads, matching each
 * field name to a key in the named bundle.
 */
package com.teldenex.ui.coefficient.dialog.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.coefficient.dialog.controller.messages"; //$NON-NLS-1$

	public static String SingleCoefficientEditorController_msg_content;
	public static String SingleCoefficientEditorController_msg_title;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so this holder of static strings is never instantiated.
	 */
	private Messages() {
	}
}
