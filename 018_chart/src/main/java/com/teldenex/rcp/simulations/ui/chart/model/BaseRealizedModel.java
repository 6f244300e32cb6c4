package com.teldenex.rcp.simulations.ui.chart.model;

import com.teldenex.rcp.simulations.ui.chart.serie.DiscontinuousLineSerie;
import com.teldenex.rcp.simulations.ui.chart.serie.LineSerie;

import java.util.List;

/**
 * Base line chart model with real values and planned values per base
 */
public interface BaseRealizedModel extends ChartModel {

	public LineSerie getRealized();

	/**
	 * One planned series per base, shown beside the single realized series.
	 */
	public List<DiscontinuousLineSerie> getPlannedPerBase();

}
