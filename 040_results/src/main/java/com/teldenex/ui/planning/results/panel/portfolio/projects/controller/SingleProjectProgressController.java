/*
 * Connects the single-project progress chart to its model: createChart has ChartFactory build the
 * chart on the composite, and setModel forwards each later model to the composite's chart.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects.controller;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.ChartFactory;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.SingleProgectProgressModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.view.SingleProjectProgressComposite;

import org.apache.log4j.Logger;

public class SingleProjectProgressController  {
	private static final Logger logger = Logger.getLogger(SingleProjectProgressController.class);
	private SingleProgectProgressModel model;
	private SingleProjectProgressComposite view;

	public SingleProjectProgressController(SingleProjectProgressComposite view) {
		this.view = view;
	}

	public Chart<PortfolioProgressSingleModel> createChart(final SingleProgectProgressModel model) {
		return ChartFactory.createPortfolioProgressSingleChart(view, model);
	}

	/**
	 * Set the model of this controller
	 * @param m The new model
	 */
	public void setModel(SingleProgectProgressModel m) {
		// A null model is ignored and the chart keeps its previous one; without a view or chart,
		// the model is only stored.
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
