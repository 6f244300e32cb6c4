/*
 * Holds localized validation messages; the static block has Eclipse NLS fill each public static
 * String field from the bundle entry whose key matches the field name.
 */
package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.requirements.table.editor.controller.messages"; //$NON-NLS-1$
	public static String QuantityColumnEditingSupport_validation_error;
	public static String MaxQuantityColumnEditingSupport_validation_error;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
