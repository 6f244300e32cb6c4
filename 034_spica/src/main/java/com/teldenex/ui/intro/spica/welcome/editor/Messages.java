/*
 * Exposes localized text for the welcome editor as static string fields.
 */
package com.teldenex.ui.intro.spica.welcome.editor;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.intro.spica.welcome.editor.messages"; //$NON-NLS-1$

	public static String WelcomeEditorInput_home;

	public static String WelcomeStartEditor_Welcome_tooltips;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
