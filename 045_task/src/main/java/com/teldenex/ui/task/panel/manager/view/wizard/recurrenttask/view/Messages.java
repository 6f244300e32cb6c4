/*
 * Holds the localized strings for the recurrent-task type selector and duration label; when the
 * class loads, NLS fills each public static field from the message bundle named by BUNDLE_NAME.
 */
package com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.view.messages"; //$NON-NLS-1$

	public static String RecurrentTaskComposite_type;

	public static String RecurrentTaskComposite_start_end_type;
	public static String RecurrentTaskComposite_repetition_type;
	public static String RecurrentTaskComposite_load_type;
	public static String RecurrentTaskComposite_duration_type;

	public static String RecurrentTaskComposite_duration_label;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Not instantiable, because the strings are used only as static fields.
	 */
	private Messages() {
	}
}
