/*
 * Holds the language page's localized strings. NLS.initializeMessages, run once in the static
 * block, fills each public static field from the entry of the same name in this package's messages
 * bundle.
 */
package com.teldenex.ui.commons.preferences.language;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.commons.preferences.language.messages"; //$NON-NLS-1$
	public static String LanguageFieldEditorPreferencePage_chinese;
	public static String LanguageFieldEditorPreferencePage_danish;
	public static String LanguageFieldEditorPreferencePage_english;
	public static String LanguageFieldEditorPreferencePage_error_text;
	public static String LanguageFieldEditorPreferencePage_error_title;
	public static String LanguageFieldEditorPreferencePage_french;
	public static String LanguageFieldEditorPreferencePage_language_title;
	public static String LanguageFieldEditorPreferencePage_language_text;
	public static String LanguageFieldEditorPreferencePage_msg;
	public static String LanguageFieldEditorPreferencePage_title;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the holder is never instantiated and only its static fields are used.
	 */
	private Messages() {
	}
}
