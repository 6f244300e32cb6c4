/*
 * Holds the localized strings for the cash flow result UI. When the class is first loaded, the
 * static block has NLS fill each public static String field from the bundle named by BUNDLE_NAME,
 * matching bundle keys to field names. The private constructor prevents instances.
 */
package com.teldenex.ui.finance.cashflow.result.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.finance.cashflow.result.ui.messages"; //$NON-NLS-1$

	public static String CashFlowComparatorToolbarComposite_all_projects;
	public static String CashFlowComparatorToolbarComposite_PrimarySimulation;
	public static String CashFlowComparatorToolbarComposite_project_label;
	public static String CashFlowComparatorToolbarComposite_projects_combo_tooltips;
	public static String CashFlowComparatorToolbarComposite_SecondarySimulation;
	public static String IndicatorsToolbarComposite_print_tooltip;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
		// do not instantiate
	}
}
