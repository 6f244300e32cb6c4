/*
 * An IBaseChart implementation that declares no members of its own.
 */
package com.teldenex.ui.finance.cashflow.result.model;

import com.teldenex.rcp.simulations.ui.chart.model.IBaseChart;

public class BaseMonthlyCostChart implements IBaseChart {
}
