/*
 * Loads the message bundle through NLS and, at class load, fills each public static field with the
 * entry that has the same key.
 */
package com.teldenex.ui.skill.levelset.form.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.skill.levelset.form.controller.messages"; //$NON-NLS-1$

	public static String LevelSetTextController_valid_name;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
