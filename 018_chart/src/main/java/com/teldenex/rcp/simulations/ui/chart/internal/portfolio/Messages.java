/*
 * Loads localized text for the portfolio chart: the static block fills each public static String
 * field from the properties bundle named by BUNDLE_NAME.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.chart.internal.portfolio.messages"; //$NON-NLS-1$

	public static String PortfolioProgressChartWI_Progress_End_Date;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
