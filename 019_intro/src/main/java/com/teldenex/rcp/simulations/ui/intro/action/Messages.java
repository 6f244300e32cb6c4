/*
 * Holds localized strings: at class load NLS.initializeMessages fills each public static field
 * from the messages bundle entry whose key matches the field's name.
 */
package com.teldenex.rcp.simulations.ui.intro.action;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.intro.action.messages"; //$NON-NLS-1$
	public static String ExportMPPAction_export_jobfolder;
	public static String ImportMPPAction_import_jobfolder;
	public static String ImportMPPAction_open_result;
	public static String ImportMPPAction_scheduling_job;
	public static String ImportMSProjectWizard_Title;
	static
	{
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages()
	{
	}
}
