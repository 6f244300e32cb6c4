/*
 * Holds the localized strings for the import section; the static NLS initializer fills each public
 * String field from the properties bundle named by BUNDLE_NAME, matching each field name to a key.
 */
package com.teldenex.ui.intro.vega.welcome.composite.importitem;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.intro.vega.welcome.composite.importitem.messages"; //$NON-NLS-1$
	
	public static String ImportItemComposite_download_excel_template;
	public static String ImportItemComposite_excel_file;
	public static String ImportItemComposite_import_excel;
	public static String ImportItemComposite_import_item;
	public static String ImportItemComposite_import_MS;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Never instantiated; the fields are read only as statics.
	 */
	private Messages() {
	}
}
