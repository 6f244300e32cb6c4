/*
 * Holds the localized strings of the answer controller: when the class is first initialized, NLS
 * fills each public static field from the bundle key of the same name, and the private constructor
 * keeps the class from being instantiated.
 */
package com.teldenex.ui.diagnosis.results.controller.answer;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.diagnosis.results.controller.answer.messages"; //$NON-NLS-1$
	public static String AnswerResultsDiagnosisController_choose_question;
	public static String AnswerResultsDiagnosisController_error_message;
	public static String AnswerResultsDiagnosisController_not_yet_impl;
	public static String AnswerResultsDiagnosisController_results_required;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
