/*
 * Shows the cash-flow composite for a display part's context and keeps it fed with that context's
 * last resource planner. An event listener is registered in the constructor and stays registered
 * until dispose unregisters it. createUserInterface builds the composite and immediately pushes
 * the current planner into it, and refresh pushes whatever planner it is given. When a creation
 * event arrives whose source equals the panel's context, the listener passes that context's last
 * planner to inputChanged. A missing context, planner or composite is only logged, never thrown.
 */
package com.teldenex.ui.finance.cashflow.result;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.finance.cashflow.result.ui.CashFlowComposite;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

/**
 * Panel for Cash Flow View Control
 * 
 */
public class CashFlowViewPanel extends ViewPanel<ResourcePlanner> {

	public static final Logger logger = Logger.getLogger(CashFlowViewPanel.class);
	
	/**
	 * Null before createUserInterface runs and again after dispose; setCashFlowModel checks it and
	 * only logs in those states.
	 */
	private CashFlowComposite panel;
	private EventListener listener = new EventListener();	
	
	public CashFlowViewPanel() {
		EventDispatcher.getInstance().registerListener("com.teldenex.ui.planning.config.panel.main", listener);
	}	
	
	@Override
	protected Composite createUserInterface(Composite parent, int style) {
		panel = new CashFlowComposite(parent,style);
		// Loads data right after the composite is built, so the view does not stay empty until the
		// first refresh.
		setCashFlowModel(getModel());
		return panel;
	}

	@Override
	protected void dispose() {
		// The composite is disposed and the field cleared first, so any later setCashFlowModel
		// call logs instead of touching a disposed widget.
		if (panel != null) panel.dispose();
		panel = null;
		// Unregistering stops further creation events from reaching this panel once it is gone.
		EventDispatcher.getInstance().unregisterListener(listener);
		listener = null;
	}
	
	@Override 
	protected void refresh(ResourcePlanner input) {
		logger.info("refresh CashFlowViewPanel");
		setCashFlowModel(input);
	}
	
	/**
	 * Treats a deleted context like no context by returning null, which makes both
	 * setCashFlowModel and the listener's equality check skip it.
	 */
	private Context getModel() {
		Context context = getDisplayPart().getContext(); 
		if (!context.isDeleted()) return context;
		return null;
	}
	
	/**
	 * Resolves the context to its last planner and hands it to the planner overload.
	 */
	private void setCashFlowModel(Context context) {
		if (context != null)
			setCashFlowModel(context.getLastPlanner());
		else
			logger.info("context == null");
	}
	
	/**
	 * Needs both a planner and a built composite; if either is missing, it logs at info level and
	 * leaves the view unchanged.
	 */
	private void setCashFlowModel(ResourcePlanner lastPlanner) {
		if (lastPlanner != null) {
			if (panel != null)
				panel.setModel(lastPlanner);
			else
				logger.info("panel == null");
		}
		else
			logger.info("lastPlanner == null");
	}	

	private class EventListener extends GlobalEventListenerAdapter {
		
		public void objectCreated(CreationEvent event) {
			if (event != null) {
				Context source = event.getSource();
				// getModel returns null for a deleted context, so events from it fall into the
				// error branch.
				if ((source != null) && (source.equals(getModel()))) {
					// Reads the planner from the event's context at event time, so the listener
					// picks up whatever planner that context holds last.
					final ResourcePlanner newPlanner = source.getLastPlanner();
					if (newPlanner != null)
						inputChanged(newPlanner);
					else
						logger.error("newPlanner == null");
				}
				else
					logger.error("Context source == null || Context source not equals DisplayPart Context");
			}
			else
				logger.error("event == null");
		}
		
	}	
	
}
