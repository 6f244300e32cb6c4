/*
 * NLS class whose static initializer loads this package's messages bundle into the public field;
 * SpicaConfigurationViewPanel shows that text whenever model data changes.
 */
package com.teldenex.ui.planning.spica.planning.configuration;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.spica.planning.configuration.messages"; //$NON-NLS-1$
	public static String SpicaConfigurationViewPanel_data_and_planning_not_synchro;
	static
	{
		NLS.initializeMessages( BUNDLE_NAME, Messages.class);
	}

	private Messages()
	{
	}

}
