/*
 * Holds the dialog's localized strings as static fields that NLS fills from the messages bundle
 * when the class is loaded. Each field name matches a key in that bundle.
 */
package com.teldenex.rcp.simulations.commons.wizard;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.commons.wizard.messages"; //$NON-NLS-1$

	public static String ImportResultsLogDialog_choosefile;

	public static String ImportResultsLogDialog_confirm;

	public static String ImportResultsLogDialog_confirm_override;

	public static String ImportResultsLogDialog_import_nok;

	public static String ImportResultsLogDialog_import_nok_errors;

	public static String ImportResultsLogDialog_import_ok;

	public static String ImportResultsLogDialog_import_ok_errors;

	public static String ImportResultsLogDialog_no;

	public static String ImportResultsLogDialog_ok;

	public static String ImportResultsLogDialog_savetolog;

	public static String ImportResultsLogDialog_yes;

	/**
	 * Runs once at class load, so the fields are set before any dialog reads them.
	 */
	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor prevents instances; the class serves only as a holder for static
	 * fields.
	 */
	private Messages()
	{
	}

}
