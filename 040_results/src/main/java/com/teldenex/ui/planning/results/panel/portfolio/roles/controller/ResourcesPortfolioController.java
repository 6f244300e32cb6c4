/*
 * Hands a ResourcesPortfolioModel to the portfolio toolbar and to its three trackers: single role,
 * multi role and multi role histogram. setModel derives one model per tracker from the portfolio
 * model. The constructor calls setModel, so the view's toolbar and tracker composites are read
 * while the controller is being built.
 */
package com.teldenex.ui.planning.results.panel.portfolio.roles.controller;

import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.MultiRoleHistogramModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.MultiRoleModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.ResourcesPortfolioModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.SingleRoleModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.view.ResourcesPortfolio;

import java.util.List;

import org.apache.log4j.Logger;

public class ResourcesPortfolioController {

	private static final Logger logger = Logger.getLogger(ResourcesPortfolioController.class);

	private ResourcesPortfolioModel model;
	private ResourcesPortfolio view;
	private List<Role> roles;

	public ResourcesPortfolioController(final ResourcesPortfolio view, final ResourcesPortfolioModel model) {
		this.view = view;
		setModel(model);
	}

	/**
	 * Set model for the view
	 */
	public void setModel(ResourcesPortfolioModel model) {
		// A null model is ignored, and the previous model and view state stay as they were.
		if(model!=null) {
			
			this.model = model;
			this.roles = this.model.getRoles();

			if(this.view!=null) {
				this.view.getResourcesPortfolioToolbar().setModel(this.model);
				// With roles, the single role tracker starts on the first role and the histogram
				// is built with a null date. With null or empty roles, all three trackers get a
				// null model.
				if(roles!=null && roles.size()>0) {
					SingleRoleModel singleRoleModel = new SingleRoleModel(model,roles.get(0));
					this.view.getRoleTrackerComposite().setModel(singleRoleModel);
					
					MultiRoleModel multiRoleModel = new MultiRoleModel(model);
					this.view.getMultiRoleTrackerComposite().setModel(multiRoleModel);
					
					MultiRoleHistogramModel multiRoleHistogramModel = new MultiRoleHistogramModel(model,null);
					this.view.getMultiRoleHistogramTrackerComposite().setModel(multiRoleHistogramModel);
				} else {
					this.view.getRoleTrackerComposite().setModel(null);
					this.view.getMultiRoleTrackerComposite().setModel(null);
					this.view.getMultiRoleHistogramTrackerComposite().setModel(null);
				}
			}
			
		}
	}
	
	
	public ResourcesPortfolioModel getModel() {
		return model;
	}



}
