/*
 * Connects the multi-project histogram chart to its model: createChart asks ChartFactory for a
 * histogram chart on the composite, and setModel passes each later model to the chart the
 * composite holds.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects.controller;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.ChartFactory;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressHistogramModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.MultiProjectProgressHistogramModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.view.MultiProjectProgressHistogramComposite;

import org.apache.log4j.Logger;

public class ProjectProgressHistogramController {
	private static final Logger logger = Logger.getLogger(ProjectProgressHistogramController.class);
	private MultiProjectProgressHistogramModel model;
	private MultiProjectProgressHistogramComposite view;

	public ProjectProgressHistogramController(MultiProjectProgressHistogramComposite view) {
		this.view = view;
	}

	/**
	 * The argument goes straight to the factory; it does not replace the model stored by setModel.
	 */
	public Chart<PortfolioProgressHistogramModel> createChart(final MultiProjectProgressHistogramModel model) {
		return ChartFactory.createPortfolioProgressHistogramChart(view, model);
	}

	/**
	 * Set the model of this controller
	 * @param m The new model
	 */
	public void setModel(MultiProjectProgressHistogramModel m) {
		// A null model is ignored; if there is no view or no chart yet, the model is only kept in
		// the field.
		if (m != null ) {
			model = m;
			if (view != null) {
				final Chart chart = view.getChart();
				if (chart != null) {
					chart.setModel(model);
				}
			}
		}
	}
}
