package com.teldenex.ui.commons.swt.sashform.model;

import org.eclipse.osgi.util.NLS;

/**
 * The Class Messages.
 */
class Messages extends NLS {

	/** The show. */
	public static String SHOW;

	/** The hide. */
	public static String HIDE;

	static {
		// initialize resource bundle
		NLS.initializeMessages("com.teldenex.ui.commons.swt.sashform.model.messages", Messages.class); //$NON-NLS-1$
	}
}
