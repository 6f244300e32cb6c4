/*
 * Hands a PortfolioProgressModel to the four parts of a PortfolioProgress view: the toolbar, the
 * single-project chart, the histogram and the chart of all projects. Each setModel call builds
 * fresh chart models from the portfolio model.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects.controller;

import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.MultiProjectProgressHistogramModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.MultiProjectProgressModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.PortfolioProgressModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.SingleProgectProgressModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.view.PortfolioProgress;

import java.util.List;

import org.apache.log4j.Logger;

public class PortfolioController {
	private static final Logger logger = Logger.getLogger(PortfolioController.class);
	private PortfolioProgressModel model;
	private List<ProjectTask> projects;
	private PortfolioProgress view;
	
	public PortfolioController(final PortfolioProgress view, final PortfolioProgressModel model) {
		this.view = view;
		setModel(model);
	}

	public void setModel(final PortfolioProgressModel model) {
		// A null model is ignored and the previous one is kept; with a null view, only the model
		// and its project list are stored.
		if (model != null) {
			this.model = model;
			projects = this.model.getProjects();
			if (view != null) {
				view.getPortfolioProgressToolbar().setModel(this.model);
				// When there are projects, the single-project chart starts on the first project
				// and the histogram on the last realized date; when there are none, all three
				// charts get null.
				if (projects != null && projects.size() > 0) {
					SingleProgectProgressModel spm = new SingleProgectProgressModel(model, projects.get(0));
					view.getSingleProjectProgressComposite().setModel(spm);

					MultiProjectProgressHistogramModel mppm = new MultiProjectProgressHistogramModel(model, model.getLastRealizedDate());
					view.getMultiProjectProgressHistogramComposite().setModel(mppm);

					view.getMultiProjectProgressComposite().setModel(new MultiProjectProgressModel(model));
				} else {
					view.getSingleProjectProgressComposite().setModel(null);
					view.getMultiProjectProgressHistogramComposite().setModel(null);
					view.getMultiProjectProgressComposite().setModel(null);
				}
			}
		}
	}

}
