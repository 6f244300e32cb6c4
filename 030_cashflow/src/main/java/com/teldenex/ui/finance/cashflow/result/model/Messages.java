/*
 * Holds the localized names for the cash-flow series and the related charts. When the class loads,
 * NLS fills each public static field from the key of the same name in this package's messages
 * bundle.
 */
package com.teldenex.ui.finance.cashflow.result.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.teldenex.ui.finance.cashflow.result.model.messages"; //$NON-NLS-1$

    public static String BaseMonthlyCostChartModel_name;
    public static String BaseMonthlyCumulatedCostChartModel_name;
    public static String CashFlowComparator_Name;
    public static String CashFlowComparatorCumulated_Name;
    public static String CashFlow_Name;
    public static String CashFlow_Cumulated_Name;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
