/*
 * Holds the localized texts for the KPI view widgets, filled once from the messages bundle when
 * the class loads.
 */
package com.teldenex.ui.planning.results.panel.kpis.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.results.panel.kpis.view.messages"; //$NON-NLS-1$

	public static String KPIsToolbarComposite_print;
	public static String KPIsToolbarComposite_start_Date;
	public static String KPIsToolbarComposite_apply;
	public static String KPIsToolbarComposite_end_Date;
	public static String KPIChartComposite_details_btn;
	public static String KPIChartComposite_details_dialog;

	/**
	 * NLS sets each public static field from the bundle entry whose key matches the field name.
	 */
	static
	{
		// initializes resource bundle
		NLS.initializeMessages( BUNDLE_NAME, Messages.class );
	}

	/**
	 * Private so that the class is used only through its static fields.
	 */
	private Messages()
	{}
}
