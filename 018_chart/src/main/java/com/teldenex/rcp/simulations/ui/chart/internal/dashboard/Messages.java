/*
 * Holds localized labels and titles for the dashboard charts, including the workload chart's title
 * and series names. When the class loads, its static block has NLS fill every public static String
 * field from the properties bundle at BUNDLE_NAME, matching each field to the key with the same
 * name. Code then reads the fields directly, as in Messages.DashboardWorkloadsChartWI_Title.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.dashboard;

import org.eclipse.osgi.util.NLS;

/**
 * Message bundle for the dashboard charts
 */
public class Messages extends NLS {

	/**
	 * The bundle name is the base name of the properties files that NLS looks up for the fields
	 * below.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.chart.internal.dashboard.messages"; //$NON-NLS-1$

    /**
     * Each field name must match a key in the bundle exactly, or NLS cannot fill that field from
     * it.
     */
    public static String DashboardCostChartWI_Title;
    public static String DashboardCostChartWI_Cost;
    public static String DashboardCostChartWI_Income;

    public static String DashboardDeviationsChartWI_Title0;
    public static String DashboardDeviationsChartWI_Deviation;

    public static String DashboardDaysToFinishChartWI_Title;
    public static String DashboardDaysToFinishChartWI_DaysToFinish;

    public static String DashboardDurationsChartWI_Title;
    public static String DashboardDurationsChartWI_Initial;
    public static String DashboardDurationsChartWI_Current;
    public static String DashboardDurationsChartWI_Completed;
    
    public static String DashboardExtensionRatiosChartWI_ExtensionRatio;
    public static String DashboardExtensionRatiosChartWI_Initial;
    public static String DashboardExtensionRatiosChartWI_Current;

    public static String DashboardProgressChartWI_Title;
    public static String DashboardProgressChartWI_Completed;
    public static String DashboardProgressChartWI_Planned;

    public static String DashboardWorkloadsChartWI_Title;
    public static String DashboardWorkloadsChartWI_Initial;
    public static String DashboardWorkloadsChartWI_Current;
    public static String DashboardWorkloadsChartWI_Completed;

    static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor prevents instances, because the class is only used through its
	 * static fields.
	 */
	private Messages() {}
}
