/*
 * Eclipse NLS message holder: the static block makes NLS fill each public static String field from
 * the bundle key with the same name.
 */
package com.teldenex.ui.task.panel.navigator.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.navigator.view.messages"; //$NON-NLS-1$
	public static String ProjectManagerToolBar_video1;
	public static String ProjectManagerToolBar_video2;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
