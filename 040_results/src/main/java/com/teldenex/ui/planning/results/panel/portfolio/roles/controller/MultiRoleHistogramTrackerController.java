package com.teldenex.ui.planning.results.panel.portfolio.roles.controller;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.ChartFactory;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioMultiRoleHistogramModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.MultiRoleHistogramModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.view.MultiRoleHistogramTrackerComposite;

import org.apache.log4j.Logger;

/**
 * Keeps the latest histogram model and pushes it into the chart of the view.
 */
public class MultiRoleHistogramTrackerController {
	private static final Logger logger = Logger.getLogger(MultiRoleHistogramTrackerController.class);

	private MultiRoleHistogramModel model;
	private MultiRoleHistogramTrackerComposite view;

	public MultiRoleHistogramTrackerController(MultiRoleHistogramTrackerComposite view) {
		this.view = view;
	}
	
	/**
	 * Create a new chart for Multi Role Histogram 
	 * 
	 * @param  model	the portfolio multi role histogram data model
	 * @return the multi role histogram chart
	 */
	public Chart<PortfolioMultiRoleHistogramModel> createChart(PortfolioMultiRoleHistogramModel model) {
		return(ChartFactory.createMultiRoleHistogramChart(view, model));
	}	
	
	
	/**
	 * Update the view with the saved resource portfolio model
	 * 
	 * @param model  The current roles resource portfolio model
	 */
	public void setModel(MultiRoleHistogramModel model) {
		// A null model is ignored and the previous one kept. The model is stored even when the
		// view or its chart does not exist yet, and then no chart is updated.
		if(model!=null) {
			this.model = model;
			if(view!=null) {
				Chart<PortfolioMultiRoleHistogramModel> chart = view.getChart();
				if(chart!=null) {
					chart.setModel(this.model);
				}
			}
		}
	}

}
