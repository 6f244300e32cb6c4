/*
 * Contract for a cash-flow chart: one currency bar series of monthly costs plus a cumulated-mode
 * flag.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import com.teldenex.rcp.simulations.ui.chart.serie.CurrencyBarSerie;

/**
 * Base line chart
 */
public interface BaseCashFlowModel extends ChartModel {

	public CurrencyBarSerie getMonthlyCost();

	public boolean isCumulated();
}
