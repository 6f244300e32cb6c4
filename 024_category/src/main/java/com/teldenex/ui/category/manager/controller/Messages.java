/*
 * At class load, NLS fills each public static String field from the key of the same name in the
 * controller messages bundle. The private constructor prevents instances.
 */
package com.teldenex.ui.category.manager.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	private static final String BUNDLE_NAME = "com.teldenex.ui.category.manager.controller.messages";
	
	public static String CategoryManagerController_part1;
	public static String CategoryManagerController_part2;
	public static String CategoryManagerController_title;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
