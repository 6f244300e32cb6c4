package com.teldenex.rcp.simulations.model.jvm.task;

import org.eclipse.osgi.util.NLS;

/**
 * Internationalisation de jvm.task.
 */
public class Messages extends NLS {
	/**
	 * Bundle.
	 */
	private static final String BUNDLE_NAME =
		"com.teldenex.rcp.simulations.model.jvm.task.messages"; //$NON-NLS-1$

	private Messages() {
	    super();
	}

	/** A recurrent task whose limit needs its start date refuses to lose it. */
	public static String JRecurrentTask_cannot_remove_start;

	/** A recurrent task whose limit needs its end date refuses to lose it. */
	public static String JRecurrentTask_cannot_remove_end;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
