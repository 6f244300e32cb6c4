/*
 * NLS class whose static initializer fills SpicaURL_language from this package's messages bundle;
 * SpicaURL appends it as the language parameter.
 */
package com.teldenex.ui.planning.spica.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.spica.actions.messages"; //$NON-NLS-1$
	public static String SpicaURL_language;
	static
	{
		NLS.initializeMessages( BUNDLE_NAME, Messages.class);
	}

	private Messages()
	{
	}

}
