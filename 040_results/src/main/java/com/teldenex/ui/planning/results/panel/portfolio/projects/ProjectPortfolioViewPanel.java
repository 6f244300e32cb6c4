/*
 * Shows portfolio progress for the last resource planner of the display part's context and keeps
 * that view current. The constructor registers an inner listener with the global event dispatcher.
 * When an object is created in the same live context, the listener passes that context's latest
 * planner to inputChanged. createUserInterface builds the PortfolioProgress panel and pushes the
 * current planner, refresh wraps a planner in a new PortfolioProgressModel, and dispose tears down
 * the panel and unregisters the listener.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.PortfolioProgressModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.view.PortfolioProgress;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

@SuppressWarnings("restriction")
public class ProjectPortfolioViewPanel extends ViewPanel<ResourcePlanner>{

	public static final Logger logger = Logger.getLogger(ProjectPortfolioViewPanel.class);
	private PortfolioProgress panel = null;
	private EventListener listener = new EventListener();
	
	public ProjectPortfolioViewPanel() {
		// The listener is registered at construction, before any UI exists, and stays registered
		// until dispose.
		EventDispatcher.getInstance().registerListener("com.teldenex.ui.planning.config.panel.main", listener);
	}
	
	@Override
	protected Composite createUserInterface(Composite parent, int style) {
		panel = new PortfolioProgress(parent, style);
		ResourcePlanner planner = getLastPlanner();
		// With no live context or no planner yet, the panel stays empty until a creation event or
		// a refresh supplies one.
		if (planner != null) {
			inputChanged(planner);
		}
		return panel;
	}
	
	/**
	 * @return displayed lastPlanner
	 */
	private ResourcePlanner getLastPlanner() {
		Context model = getModel();
		if (model != null) {
			return model.getLastPlanner();
		} else {
			logger.info("context == null");
			return null;
		}
	}

	@Override
	protected void dispose() {
		if (panel != null) {
			panel.dispose();
		}
		panel = null;
		// Removes the registration made in the constructor, then drops the listener reference as
		// well as the panel.
		EventDispatcher.getInstance().unregisterListener(listener);
		listener = null;
	}

	@Override
	protected void refresh(ResourcePlanner planner) {
		logger.info("refresh ProjectPortfolioViewPanel");
		setProjectPortfolioModel(planner);
	}

	/**
	 * @return contained context of displayed last planner
	 */
	private Context getModel() {
		// A missing or deleted context is reported as null so callers treat it as absent.
		Context context = getDisplayPart().getContext();
		if (context != null && !context.isDeleted()) { 
			return context;
		}
		return null;
	}

	
	private void setProjectPortfolioModel(Context context) {
		if (context != null) {
			setProjectPortfolioModel(context.getLastPlanner());
		} else {
			logger.info("context == null");
		}
	}
	
	private void setProjectPortfolioModel(ResourcePlanner planner) {
		if (planner != null) {
			// The model is applied only once createUserInterface has built the panel; before that,
			// or after dispose, the call is logged and ignored.
			if (panel != null) {
				panel.setModel(new PortfolioProgressModel(planner));
			} else {
				logger.info("panel == null");
			}
		} else {
			logger.info("lastPlanner == null");
		}
	}

	/**
	 * notify if last planner return a new planner
	 */
	private class EventListener extends GlobalEventListenerAdapter {

		@Override
		public void objectCreated(CreationEvent event) {
			if (event != null) {
				Context source = event.getSource();
				// Comparing with getModel drops events from other contexts, and also every event
				// once this panel's own context is deleted, since getModel then returns null.
				if (source != null && source.equals(getModel())) {
					ResourcePlanner newPlanner = source.getLastPlanner();
					if (newPlanner != null) {
						inputChanged(newPlanner);
					} else {
						logger.error("newPlanner == null");
					}
				} else {
					logger.error("Context source == null || Context source not equals DisplayPart Context");
				}
			} else {
				logger.error("event == null");
			}
		}
	}
}
