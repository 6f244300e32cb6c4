/*
 * Message holder for DeleterManager: when the class loads, NLS fills each public String field from
 * the deleter messages bundle, using the field name as the key.
 */
package com.teldenex.rcp.simulations.ui.deleter;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String	BUNDLE_NAME	= "com.teldenex.rcp.simulations.ui.deleter.messages"; //$NON-NLS-1$

	public static String		DeleterManager_modelExceptionMessage;
	public static String		DeleterManager_modelExceptionMessage2;
	public static String		DeleterManager_resourceSetValidationExceptionMessage;
	public static String		DeleterManager_resourceSetValidationExceptionMessage2;
	public static String		DeleterManager_resourceGroupValidationExceptionMessage;
	public static String		DeleterManager_resourceGroupValidationExceptionMessage2;
	public static String		DeleterManager_DeleteTitle;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Never instantiated; only the static fields are read.
	 */
	private Messages() {}
}
