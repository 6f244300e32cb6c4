/*
 * Holds the localized strings for this package; when the class loads, the static block fills each
 * public static String field from the messages bundle by matching the field name.
 */
package com.teldenex.ui.diagnosis.results.model.answer;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME =
		"com.teldenex.ui.diagnosis.results.model.answer.messages"; //$NON-NLS-1$
	public static String AnswerResultsDiagnosisModel_error_param_not_valid;

	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages ()
	{
	}
}
