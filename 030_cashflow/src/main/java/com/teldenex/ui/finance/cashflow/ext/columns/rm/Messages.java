/*
 * Reads the header and tooltip texts for the two cost columns from a resource bundle once, during
 * class initialization. A missing key makes getString throw, and class initialization fails as a
 * result.
 */
package com.teldenex.ui.finance.cashflow.ext.columns.rm;

import java.util.ResourceBundle;

public abstract class Messages {

	/**
	 * This field must stay above the constants. Static initializers run in textual order, so the
	 * constants read from a bundle that is already loaded.
	 */
	private static ResourceBundle bundle = ResourceBundle
			.getBundle("com/teldenex/ui/finance/cashflow/ext/columns/rm/messages"); //$NON-NLS-1$

	private static String getText(String key) {
		return bundle.getString(key);
	}

	public static final String RESOURCE_COSTVALUE_TOOLTIPTEXT = getText("resource.costvalue.tooltiptext"); //$NON-NLS-1$
	public static final String RESOURCE_COSTPERIOD_TOOLTIPTEXT = getText("resource.costperiod.tooltiptext"); //$NON-NLS-1$
	public static final String RESOURCE_COSTPERIOD = getText("resource.costperiod"); //$NON-NLS-1$
	public static final String RESOURCE_COSTVALUE = getText("resource.costvalue"); //$NON-NLS-1$

}
