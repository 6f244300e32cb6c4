/*
 * Loads localized chart captions from the chartMessages resource bundle once, when the class is
 * initialized.
 */
package com.teldenex.rcp.simulations.ui.chart;

import java.util.ResourceBundle;

public abstract class ChartMessages {
	
	/**
	 * Declared before the constants because static fields are initialized in textual order;
	 * otherwise getText would see a null bundle.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/chart/chartMessages");

	
	public static final String CHART_YAXIS_VOLUME = getText("chart.yaxis.volume");
	public static final String CHART_REALIZED = getText("chart.realized");
	public static final String CHART_LEGEND_UNIT = getText("chart.legend.unit");
	public static final String CHART_PLANNED = getText("chart.planned");
	public static final String CHART_TITLE_PORTFOLIO_SINGLE = getText("chart.title.portfolio.single");
	public static final String CHART_TITLE_PORTFOLIO_HISTOGRAM = getText("chart.title.portfolio.histogram");
	public static final String CHART_TITLE_CUMULATEDCASHFLOW = getText("chart.title.cumulatedcashflow");
	public static final String CHART_TITLE_CASHFLOW = getText("chart.title.cashflow");

	/**
	 * ResourceBundle.getString throws MissingResourceException for an absent key, which would make
	 * class initialization fail here.
	 */
	private static String getText(String key) {
		return bundle.getString(key);
	}
	
}
