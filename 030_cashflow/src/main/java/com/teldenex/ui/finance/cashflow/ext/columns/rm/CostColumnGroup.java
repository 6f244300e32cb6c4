/*
 * Defines the cost column group as two 50-pixel columns, cost value and then cost period. Each
 * column has a string id, a header and tooltip from the bundle texts, and the manager class that
 * supplies its label provider and editing support.
 */
package com.teldenex.ui.finance.cashflow.ext.columns.rm;

import com.teldenex.ui.commons.rcp.columns.ColumnGroup;
import com.teldenex.ui.commons.rcp.columns.ColumnGroupImpl;
import com.teldenex.ui.commons.rcp.columns.ColumnImpl;

public class CostColumnGroup extends ColumnGroupImpl implements ColumnGroup {

	final static String COST_VALUE = "costvalue";
	final static String COST_PERIOD = "costperiod";

	public CostColumnGroup() {
		super(Messages.RESOURCE_COSTVALUE, false, false);
		addColumn(new ColumnImpl(COST_VALUE, Messages.RESOURCE_COSTVALUE, Messages.RESOURCE_COSTVALUE_TOOLTIPTEXT, 50, CostValueManager.class));
		addColumn(new ColumnImpl(COST_PERIOD, Messages.RESOURCE_COSTPERIOD,
				Messages.RESOURCE_COSTPERIOD_TOOLTIPTEXT, 50, CostPeriodManager.class));
	}
}
