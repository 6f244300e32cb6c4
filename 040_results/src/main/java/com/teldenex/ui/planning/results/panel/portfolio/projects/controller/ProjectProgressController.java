/*
 * Connects the all-projects progress chart to its model: createChart asks ChartFactory for a
 * portfolio progress chart on the composite, and setModel passes later models to the chart the
 * composite holds.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects.controller;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.ChartFactory;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressMultiModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.MultiProjectProgressModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.view.MultiProjectProgressComposite;

import org.apache.log4j.Logger;

public class ProjectProgressController  {
	private static final Logger logger = Logger.getLogger(ProjectProgressController.class);
	private MultiProjectProgressModel model;
	private MultiProjectProgressComposite view;

	public ProjectProgressController(MultiProjectProgressComposite view) {
		this.view = view;
	}

	public Chart<PortfolioProgressMultiModel> createChart(final MultiProjectProgressModel model) {
		return ChartFactory.createPortfolioProgressChart(view, model);
	}

	/**
	 * Set the model of this controller
	 * @param m The new model
	 */
	public void setModel(MultiProjectProgressModel m) {
		// A null model is ignored; if the view or its chart does not exist yet, the model is only
		// stored in the field.
		if (m != null ) {
			model = m;
			if (view != null) {
				Chart chart = view.getChart();
				if (chart != null) {
					chart.setModel(model);
				}
			}
		}
	}
}
