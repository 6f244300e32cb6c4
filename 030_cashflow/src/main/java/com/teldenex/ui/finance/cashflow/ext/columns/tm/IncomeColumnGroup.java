/*
 * Builds a column group under the income value label with two columns, amount first and type
 * second, each 50 wide. Each column names the manager class that renders and edits it.
 */
package com.teldenex.ui.finance.cashflow.ext.columns.tm;

import com.teldenex.ui.commons.rcp.columns.ColumnGroup;
import com.teldenex.ui.commons.rcp.columns.ColumnGroupImpl;
import com.teldenex.ui.commons.rcp.columns.ColumnImpl;

public class IncomeColumnGroup extends ColumnGroupImpl implements ColumnGroup
{

    /**
     * Column key for the amount, also sent as the property name in the update event that
     * IncomeValueManager fires.
     */
    final static String INCOME_VALUE = "incomevalue";

    /**
     * Column key for the type, also sent as the property name in the update event that
     * IncomeTypeManager fires.
     */
    final static String INCOME_TYPE = "incometype";

    public IncomeColumnGroup()
    {
        super(Messages.TASK_INCOMEVALUE, false, false);
        addColumn(new ColumnImpl(INCOME_VALUE, Messages.TASK_INCOMEVALUE,
                                 Messages.TASK_INCOMEVALUE_TOOLTIPTEXT, 50, IncomeValueManager.class));
        addColumn(new ColumnImpl(INCOME_TYPE, Messages.TASK_INCOMETYPE,
                                 Messages.TASK_INCOMETYPE_TOOLTIPTEXT, 50, IncomeTypeManager.class));
    }
}
