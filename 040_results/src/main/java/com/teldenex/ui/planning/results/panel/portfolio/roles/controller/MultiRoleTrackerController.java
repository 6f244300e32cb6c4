package com.teldenex.ui.planning.results.panel.portfolio.roles.controller;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.ChartFactory;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioMultiRoleModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.MultiRoleModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.view.MultiRoleTrackerComposite;

import org.apache.log4j.Logger;

/**
 * Keeps the latest multi role model and pushes it into the chart of the view.
 */
public class MultiRoleTrackerController {
	private static final Logger logger = Logger.getLogger(MultiRoleTrackerController.class);

	private MultiRoleModel model;
	private MultiRoleTrackerComposite view;

	public MultiRoleTrackerController(MultiRoleTrackerComposite view) {
		this.view = view;
	}
	
	/**
	 * Create a new chart for Multi Role 
	 * 
	 * @param  model	the portfolio multi role data model
	 * @return the multi role chart
	 */
	public Chart<PortfolioMultiRoleModel> createChart(PortfolioMultiRoleModel model) {
		return(ChartFactory.createMultiRoleChart(view, model));
	}	
	
	
	/**
	 * Update the view with the saved resource portfolio model
	 * 
	 * @param model  The current roles resource portfolio model
	 */
	public void setModel(MultiRoleModel model) {
		// A null model is ignored and the previous one kept. The chart is updated only when both
		// view and chart exist.
		if(model!=null) {
			this.model = model;
			if(view!=null) {
				Chart<PortfolioMultiRoleModel> chart = view.getChart();
				if(chart!=null) {
					chart.setModel(this.model);
				}
			}
		}
	}

}
