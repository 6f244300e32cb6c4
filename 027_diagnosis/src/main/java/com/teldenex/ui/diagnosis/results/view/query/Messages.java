/*
 * Fills each public static string from the query view's messages bundle, matching it by field
 * name, when the class is first loaded; the private constructor prevents instances.
 */
package com.teldenex.ui.diagnosis.results.view.query;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.diagnosis.results.view.query.messages"; //$NON-NLS-1$
	/**
	 * The queryN_pK strings are the text fragments that QueryResultsDiagnosisComposite places on
	 * the radio buttons and labels between the combos of question N; the other fields supply the
	 * title, group caption and button text.
	 */
	public static String QueryResultsDiagnosisComposite_query2_p2;
	public static String QueryResultsDiagnosisComposite_questions;
	public static String QueryResultsDiagnosisComposite_title_query;
	public static String QueryResultsDiagnosisComposite_query2_p3;
	public static String QueryResultsDiagnosisComposite_query2_p1;
	public static String QueryResultsDiagnosisComposite_query3_p1;
	public static String QueryResultsDiagnosisComposite_query3_p2;
	public static String QueryResultsDiagnosisComposite_query3_p3;
	public static String QueryResultsDiagnosisComposite_query_answer;
	public static String QueryResultsDiagnosisComposite_query1_p1;
	public static String QueryResultsDiagnosisComposite_query1_p2;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
