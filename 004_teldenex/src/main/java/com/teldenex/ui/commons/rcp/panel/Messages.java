/*
 * NLS message class whose static String fields are filled from the package's messages bundle when
 * the class loads.
 */
package com.teldenex.ui.commons.rcp.panel;

import org.eclipse.osgi.util.NLS;

/**
 * messages for the panel package
 *
 */
public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.teldenex.ui.commons.rcp.panel.messages";//$NON-NLS-1$
	
	/**
	 * Field names must match bundle keys for NLS to set them.
	 */
	public static String LightViewPanelBehavior_0;
	public static String ViewPanelBehavior_refresh_ui;
	public static String ViewPanelBehavior_refreshing;

	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages()
	{
	}
}
