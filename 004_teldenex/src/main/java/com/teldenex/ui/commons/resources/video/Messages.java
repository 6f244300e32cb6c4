/*
 * Localized strings for the SWT and Swing video buttons. Loading the class runs
 * NLS.initializeMessages, which fills each public static String field from the bundle entry whose
 * key matches the field's name.
 */
package com.teldenex.ui.commons.resources.video;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.commons.resources.video.messages"; //$NON-NLS-1$
	public static String HelpVideoSwingButton_open;
	public static String HelpVideoSwingButton_video;
	public static String HelpVideoSWTButton_open;
	public static String HelpVideoSWTButton_video;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor keeps the class a static holder only.
	 */
	private Messages() {
	}
}
