/*
 * Exposes localized labels for the resource-manager view as static fields that NLS fills from a
 * properties bundle.
 */
package com.teldenex.ui.task.panel.details.container.resourcesmanager.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.details.container.resourcesmanager.view.messages"; //$NON-NLS-1$

	public static String RMComposite_name_header_label;

	public static String RMComposite_group_label;
	
	/**
	 * Runs at class load, so both fields are set before any reader uses them.
	 */
	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages()
	{
	}
}
