/*
 * Holds the localized action labels for the panel. The static block asks NLS to load the bundle
 * named BUNDLE_NAME. NLS then gives each public static String field the value of the key with the
 * same name. The private constructor keeps the class from being instantiated.
 */
package com.teldenex.ui.resource.panel.manager.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.resource.panel.manager.view.messages"; //$NON-NLS-1$
	public static String Messages_actionCopy;
	public static String Messages_actionCreateResource;
	public static String Messages_actionCreateResourceGroup;
	public static String Messages_actionCreateResourceGroupShort;
	public static String Messages_actionCreateResourceShort;
	public static String Messages_actionCut;
	public static String Messages_actionDelete;
	public static String Messages_actionGroupAttributes;
	public static String Messages_actionGroupClipboard;
	public static String Messages_actionGroupSort;
	public static String Messages_actionPaste;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
