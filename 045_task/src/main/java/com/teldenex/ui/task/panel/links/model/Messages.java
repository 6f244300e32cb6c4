package com.teldenex.ui.task.panel.links.model;

import org.eclipse.osgi.util.NLS;

/**
 * Resource bundle.
 */
public class Messages extends NLS {

	/** resource bundle name */
	private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.links.model.messages"; //$NON-NLS-1$

	/** unit */
	public static String LagLabelProvider_unit;

	/**
	 * Constructor.
	 */
	private Messages() {

		// DO NOTHING
	}

	static {

		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
