/*
 * Binds translatable UI strings through Eclipse NLS. When the class is first loaded, the static
 * block fills each public static String field from the bundle entry whose key matches the field
 * name. The private constructor keeps the class from being instantiated.
 */
package com.teldenex.ui.coefficient.dialog.view.control;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.coefficient.dialog.view.control.messages"; //$NON-NLS-1$

	public static String MultiPointEditor_slide_current;
	public static String MultiPointEditor_slide_previous;
	public static String MultiPointEditor_svb_current;
	public static String SlideValueBand_current;
	public static String SlideValueBand_previous;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
