/*
 * Holds localized toolbar strings: the static block has NLS fill each public static String field
 * from the bundle entry whose key matches the field name.
 */
package com.teldenex.ui.planning.results.panel.portfolio.roles.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.results.panel.portfolio.roles.view.messages";//$NON-NLS-1$

	public static String ResourcesPortfolioToolbar_date;

	public static String ResourcesPortfolioToolbar_print;

	public static String ResourcesPortfolioToolbar_role;
	
	static
	{
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	private Messages() { }
}
