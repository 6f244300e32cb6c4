/*
 * Loads the column labels and tooltips from a resource bundle once, when the class is first
 * initialised. The bundle field is declared above the constants, so it is set before they call
 * getText. A missing key throws MissingResourceException and makes class initialisation fail.
 */
package com.teldenex.ui.finance.cashflow.ext.columns.tm;

import java.util.ResourceBundle;

public abstract class Messages
{
    private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/ui/finance/cashflow/ext/columns/tm/messages");

    private static String getText(String key)
    {
        return bundle.getString(key);
    }

    public static final String TASK_INCOMETYPE_TOOLTIPTEXT = getText("task.incometype.tooltiptext");

    public static final String TASK_INCOMETYPE = getText("task.incometype");

    public static final String TASK_INCOMEVALUE = getText("task.incomevalue");

    public static final String TASK_INCOMEVALUE_TOOLTIPTEXT = getText("task.incomevalue.tooltiptext");

}
