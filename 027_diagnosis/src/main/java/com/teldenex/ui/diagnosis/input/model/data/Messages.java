package com.teldenex.ui.diagnosis.input.model.data;

import org.eclipse.osgi.util.NLS;

/**
 *
 * Class that contains text messages constants for diagnosis package
 *
 */
public class Messages extends NLS {
	/**
	 * NLS fills each public static field below from the bundle key with the same name when the
	 * class loads.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.diagnosis.model.data.messages"; //$NON-NLS-1$

	public static String ActivityDiagnosisData_desc;
	public static String ActivityDiagnosisData_label;
	public static String ActivityDiagnosisData_undefined_id;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
