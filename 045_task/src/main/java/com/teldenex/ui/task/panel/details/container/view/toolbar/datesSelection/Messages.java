/*
 * Holds the date toolbar's translated strings: when the class is first loaded, NLS fills each
 * public static field from the bundle entry whose key matches the field name.
 */
package com.teldenex.ui.task.panel.details.container.view.toolbar.datesSelection;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.details.container.view.toolbar.datesSelection.messages"; //$NON-NLS-1$

	/**
	 * Holds the body of the error shown when the chosen interval is rejected; the next field holds
	 * its title.
	 */
	public static String	DatesSelectorToolbar_7;

	public static String	DatesSelectorToolbar_8;

	public static String	DatesSelectorToolbar_end;

	public static String	DatesSelectorToolbar_end_tooltip;

	public static String	DatesSelectorToolbar_end_val_tooltip;

	public static String	DatesSelectorToolbar_refresh_tooltip;

	public static String	DatesSelectorToolbar_start;

	public static String	DatesSelectorToolbar_start_tooltip;

	public static String	DatesSelectorToolbar_start_val_tooltip;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	// do not instantiate
	}

}
