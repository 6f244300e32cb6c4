/*
 * NLS message holder: on first use of the class, its static block loads the resource bundle named
 * by BUNDLE_NAME and fills each public static String field from the key of the same name.
 */
package com.teldenex.ui.task.panel.manager.action;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	/**
	 * Base name of the properties bundle; the field names below must match its keys exactly, so
	 * renaming a field needs the key renamed too.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.manager.action.messages"; //$NON-NLS-1$
	public static String CalculateDurationsAction_calculate;
	public static String EActionsShortCut_ctrl_g;
	public static String EActionsShortCut_ctrl_f;
	public static String EActionsShortCut_ctrl_t;
	public static String EActionsShortCut_enter;
	public static String EActionsShortCut_del;
	public static String EActionsShortCut_copy;
	public static String EActionsShortCut_cut;
	public static String EActionsShortCut_paste;
	public static String EActionsShortCut_ctrl_p;
	public static String EActionsShortCut_ctrl_l;
	public static String MuteToRepetitiveTaskAction_0;
	public static String SaveWorkloadAction_0;
	public static String ResourceNoStabilityAction_no_stability_for_resource;
	public static String DeleteSavedDurationAction_0;
	public static String ResourceStabilityAction_stability_for_resource;
	public static String SaveDurationAction_0;
	public static String DeleteSavedWorkloadAction_0;

	static
	{
		// initialize resource bundle
		NLS.initializeMessages( BUNDLE_NAME, Messages.class );
	}

	private Messages()
	{
	}
}
