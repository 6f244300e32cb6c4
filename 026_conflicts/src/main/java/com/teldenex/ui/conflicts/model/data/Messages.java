/*
 * NLS message holder for the data package. At class load, each public static String is set from
 * the key of the same name in this package's own bundle.
 */
package com.teldenex.ui.conflicts.model.data;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.conflicts.model.data.messages"; //$NON-NLS-1$
	public static String ConcurrenceMessage_Not_Accessible;
	public static String ConflictObjectsData_conflict_p1;
	public static String ConflictObjectsData_conflict_p2;
	public static String ConflictObjectsData_consequence;
	/**
	 * The two undef texts are the defaults ConflictObjectsData keeps when it receives an empty
	 * conflict or consequence.
	 */
	public static String ConflictObjectsData_undef_conflict;
	public static String ConflictObjectsData_undef_consequence;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
