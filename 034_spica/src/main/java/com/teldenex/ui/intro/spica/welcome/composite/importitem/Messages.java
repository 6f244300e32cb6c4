/*
 * Holds the import panel's texts. When the class loads, NLS.initializeMessages sets each public
 * static String field from the bundle key of the same name.
 */
package com.teldenex.ui.intro.spica.welcome.composite.importitem;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.intro.spica.welcome.composite.importitem.messages"; //$NON-NLS-1$
	public static String ImportItemComposite_download_excel_template;
	public static String ImportItemComposite_import_excel;
	public static String ImportItemComposite_import_item;
	public static String ImportItemComposite_import_MS;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The constructor is private because only the static fields are used.
	 */
	private Messages() {
	}
}
