/*
 * Loads translated link-type and lag labels and a validation error text from the messages bundle
 * into static fields, which NLS fills by matching field names when the class loads.
 */
package com.teldenex.ui.gantt.global.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.gantt.global.model.messages"; //$NON-NLS-1$
	public static String GLink_dd;
	public static String GLink_df;
	public static String GLink_fd;
	public static String GLink_ff;
	public static String GLink_lag;
	public static String GLink_unknow;
	public static String GTask_ValidationGanttException;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
