/*
 * Supplies the localized strings for the video preference page.
 */
package com.teldenex.ui.commons.preferences.videos;

import org.eclipse.osgi.util.NLS;

/**
 * Internationalized messages. 
 */
public class Messages extends NLS {
	
	/**
	 * NLS loads this bundle and fills each public static String field from the key with the same
	 * name.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.commons.preferences.videos.messages"; //$NON-NLS-1$
	
	public static String VideoFieldEditorPreferencePage_enable;
	public static String VideoFieldEditorPreferencePage_msg;
	public static String VideoFieldEditorPreferencePage_title;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	

	/**
	 * The constructor is private because the class only holds static fields.
	 */
	private Messages() {
	}

}
