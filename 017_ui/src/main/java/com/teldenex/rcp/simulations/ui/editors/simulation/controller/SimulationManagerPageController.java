/*
 * Links a simulation manager page view to its Context model. setModel checks the context and the
 * view, stores the context, and passes it to the view's tab manager. The view is fixed at
 * construction. The context starts null and changes only through a successful setModel.
 */
package com.teldenex.rcp.simulations.ui.editors.simulation.controller;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.simulation.view.ISimulationManagerPageView;

import org.apache.log4j.Logger;

public class SimulationManagerPageController implements ISimulationManagerPageController {

	private static final Logger logger = Logger.getLogger(SimulationManagerPageController.class);

	private final ISimulationManagerPageView view;

	private Context context;

	//
	// Methods
	//
	private boolean isValid()
	{
		boolean isValid = true;

		if(view != null)
		{
			if(view.getSimulationTabManager() == null) {
				logger.error("simulation tab manager == null");
				isValid = false;
			}
		}
		else 
		{
			logger.error("view == null");
			isValid = false;
		}

		return isValid;
	}

	public SimulationManagerPageController(final ISimulationManagerPageView view)
	{
		logger.info("creates a SimulationManagerPageController");

		this.view = view;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setModel(final Context context)
	{
		// A null context is logged and ignored, so any earlier context stays in place.
		if(context == null) {
			logger.error("context == null");
			return;
		}
		
		if(isValid())
		{
			// The context is kept only when the view has a tab manager to pass it to.
			this.context = context;
			view.getSimulationTabManager().setModel(context);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Context getModel()
	{
		return this.context;
	}

	/**
	 * {@inheritDoc}
	 */
	public ISimulationManagerPageView getView()
	{
		return this.view;
	}
}
