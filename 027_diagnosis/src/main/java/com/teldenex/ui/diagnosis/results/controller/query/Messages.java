/*
 * Holds the title and message pairs for the query controller's date, resource and task warnings:
 * NLS fills each public static field once, at class initialization, from the bundle key of the
 * same name, and no instances are created.
 */
package com.teldenex.ui.diagnosis.results.controller.query;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.diagnosis.results.controller.query.messages"; //$NON-NLS-1$
	public static String QueryResultsDiagnosisController_error_date_message;
	public static String QueryResultsDiagnosisController_error_date_title;
	public static String QueryResultsDiagnosisController_error_res_message;
	public static String QueryResultsDiagnosisController_error_res_title;
	public static String QueryResultsDiagnosisController_error_task_message;
	public static String QueryResultsDiagnosisController_error_task_title;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
