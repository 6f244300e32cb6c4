/*
 * Supplies the localized chart strings. When the class loads, NLS.initializeMessages fills each
 * public static String field from the properties bundle named by BUNDLE_NAME, matching keys to
 * field names, so renaming a field needs the key renamed too.
 */
package com.teldenex.rcp.simulations.ui.chart.internal;

import org.eclipse.osgi.util.NLS;

/**
 * Localized messages
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.chart.internal.messages"; //$NON-NLS-1$

	public static String BaseCashFlowChartWI_Cost;

	public static String BaseCostChartImageImpl_cosT_variance;

	public static String BaseCostChartImageImpl_earned;

	public static String BaseCostChartImageImpl_planned;

	public static String BaseCostChartImageImpl_real;

	public static String BaseMonthlyCostChartImageImpl_cost;

	public static String BaseMonthlyCostChartImageImpl_cum_monthly_cost;

	public static String BaseMonthlyCostChartImageImpl_monthly_cost;

	public static String PieChartInternalModel_others;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor means the class is used only through its static fields.
	 */
	private Messages() {
	}
}
