/*
 * Holds localized chart titles and series labels for the two earned value charts. The static block
 * has NLS fill each public String field from the messages bundle entry whose key equals the field
 * name.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.earnedvalue;

import org.eclipse.osgi.util.NLS;

public class Messages
	extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.chart.internal.earnedvalue.messages"; //$NON-NLS-1$

	public static String EarnedValueIndicatorsChartWI_CPI;
	public static String EarnedValueIndicatorsChartWI_SPI;
	public static String EarnedValueIndicatorsChartWI_Title;
	public static String EarnedValueMainChartWI_AC;
	public static String EarnedValueMainChartWI_EP;
	public static String EarnedValueMainChartWI_PV;
	public static String EarnedValueMainChartWI_Title;


	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the class is used only through its static fields.
	 */
	private Messages() {}

}
