/*
 * Holds the message fragments used to build the warnings shown when a used category or folder
 * cannot be deleted; NLS fills the static fields from the bundle.
 */
package com.teldenex.ui.category.manager.action;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.teldenex.ui.category.manager.action.messages"; //$NON-NLS-1$

	public static String CategoryActionsHandler_category_message_p1;
	public static String CategoryActionsHandler_category_message_p2;
	public static String CategoryActionsHandler_folder_message_p1;
	public static String CategoryActionsHandler_folder_message_p2;


	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}


	private Messages()
	{
	}
}
