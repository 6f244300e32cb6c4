/*
 * Holds localized UI text: the static block has NLS fill each public static String field from the
 * bundle named by BUNDLE_NAME, matching entries by field name.
 */
package com.teldenex.ui.planning.results.panel.resource.affectation;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.results.panel.resource.gantt.messages"; //$NON-NLS-1$

	// Affichage
	public static String ResourceGanttViewPanel_refreshing;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
