/*
 * Fills the public static string field from the answer view's messages bundle, matching it by
 * field name, when the class is first loaded; the private constructor prevents instances.
 */
package com.teldenex.ui.diagnosis.results.view.answer;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.diagnosis.results.view.answer.messages"; //$NON-NLS-1$
	public static String AnswerResultsDiagnosisComposite_group_title;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
