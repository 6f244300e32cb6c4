package com.teldenex.ui.planning.results.panel.portfolio.roles.controller;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.ChartFactory;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioSingleRoleModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.SingleRoleModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.view.SingleRoleTrackerComposite;

import org.apache.log4j.Logger;

/**
 * Keeps the latest single role model and pushes it into the chart of the view.
 */
public class SingleRoleTrackerController {
	private static final Logger logger = Logger.getLogger(SingleRoleTrackerController.class);

	private SingleRoleModel model;
	private SingleRoleTrackerComposite view;

	public SingleRoleTrackerController(SingleRoleTrackerComposite view) {
		this.view = view;
	}
	
	/**
	 * Create a new chart for Single Role 
	 * 
	 * @param  model	the portfolio single role data model
	 * @return the single role chart
	 */
	public Chart<PortfolioSingleRoleModel> createChart(PortfolioSingleRoleModel model) {
		return(ChartFactory.createSingleRoleChart(view, model));
	}	
	
	
	/**
	 * Update the view with the saved resource portfolio model
	 * 
	 * @param model  The current roles resource portfolio model
	 */
	public void setModel(SingleRoleModel model) {
		// A null model is ignored and the previous one kept. The chart is updated only when both
		// view and chart exist.
		if(model!=null) {
			this.model = model;
			if(view!=null) {
				Chart<PortfolioSingleRoleModel> chart = view.getChart();
				if(chart!=null) {
					chart.setModel(this.model);
				}
			}
		}
	}
}
