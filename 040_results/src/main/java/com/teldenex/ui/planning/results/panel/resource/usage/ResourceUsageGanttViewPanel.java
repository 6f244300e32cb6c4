/*
 * Shows the last resource planner of the display part's context as a curves Gantt chart, wrapping
 * each planner in an OutputCModel. The constructor subscribes an inner listener to the dispatcher
 * under the main config panel id, and dispose unsubscribes it. When the UI is first built, or when
 * a creation event comes from this panel's own live context, the context's last planner goes to
 * inputChanged. The refresh override installs a given planner in the chart. Before
 * createUserInterface and after dispose, the chart field is null and model updates are only
 * logged.
 */
package com.teldenex.ui.planning.results.panel.resource.usage;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.gantt.curves.actions.OutputCurvesHelpAction;
import com.teldenex.ui.gantt.curves.model.OutputCModel;
import com.teldenex.ui.gantt.curves.view.CurvesGanttComposite;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ResourceUsageGanttViewPanel extends ViewPanel<ResourcePlanner>{
	
	public final static Logger logger = Logger.getLogger(ResourceUsageGanttViewPanel.class);
	
	private CurvesGanttComposite panel;

	/**
	 * The field initializer runs after super() and before the constructor body, so this is
	 * non-null when it is registered. dispose sets it to null.
	 */
	private Listener listener = new Listener();
	
	
	/**
	 * Swaps in a fresh OutputCModel for the planner. A null planner, or a chart not yet built or
	 * already disposed, leaves the chart unchanged and is only logged.
	 */
	private void setCurvesGanttModel(ResourcePlanner lastPlanner)
	{
		if (lastPlanner != null)
		{
			if (this.panel != null)
			{
				this.panel.setModel(new OutputCModel(lastPlanner));
			}
			else
			{
				logger.info("panel == null");
			}
		}
		else
		{
			logger.error("lastPlanner == null");
		}
	}
	
	/**
	 * A deleted or missing context reads as null so callers treat it as absent.
	 */
	private Context getModel()
	{
		Context model;
		
		model = getDisplayPart().getContext();
		if (model != null && !model.isDeleted())
		{
			return model;
		}
		
		return null;
	}

	/**
	 * Null when getModel is null, for example for a deleted context. Otherwise this is the
	 * context's last planner, which may itself be null.
	 */
	private ResourcePlanner getLastPlanner()
	{
		Context context = getModel();
		if(context != null)
		{
			return context.getLastPlanner();
		}
		else
		{
			logger.info("context == null");
		}
		return null;
	}

	public ResourceUsageGanttViewPanel() {

		super();
		
        EventDispatcher.getInstance().registerListener("com.teldenex.ui.planning.config.panel.main", this.listener);
		

	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#createUserInterface()
	 */
	protected Composite createUserInterface(Composite parent, int style) {
	    // Create CModel-based panel
		this.panel = new CurvesGanttComposite(parent, SWT.EMBEDDED | SWT.NO_BACKGROUND);
		this.panel.populate();
		this.panel.setHelpAction(new OutputCurvesHelpAction());

		
		// Shows a planner that already exists when the view opens. Later planners arrive through
		// the listener.
		ResourcePlanner lastPlanner = getLastPlanner();
		if(lastPlanner != null)
		{
			inputChanged(lastPlanner);
		}
		
		return this.panel;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#dispose()
	 */
	protected void dispose() {
		
        // Unsubscribing comes first, so no further creation events reach this panel once its chart
        // is gone.
        EventDispatcher.getInstance().unregisterListener(this.listener);
		
		// Dispose viewer
		if (panel != null)
		{
			panel.dispose();
			
		}
		this.panel = null;
		this.listener = null;
	}
    
    
	 /* (non-Javadoc)
	  * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#refresh(java.lang.Object)
	  */
	@Override
	protected void refresh(ResourcePlanner lastPlanner) {
		
		setCurvesGanttModel(lastPlanner);
	}
	
	 private class Listener extends GlobalEventListenerAdapter
	    {
	        /* (non-Javadoc)
	         * @see com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter#objectCreated(com.teldenex.rcp.simulations.model.event.CreationEvent)
	         */
	        public void objectCreated(CreationEvent anEvent)
	        {
	        	if(anEvent != null)
	        	{
	        		Context source = anEvent.getSource();
	            	// Only events from this panel's own, non-deleted context pass. getModel yields
	            	// null otherwise, and by the equals contract source.equals(null) is false.
	            	if(source != null && source.equals(getModel()))
	            	{
	        			ResourcePlanner newPlanner = source.getLastPlanner();
	        			if(newPlanner != null)
	        			{
	                		inputChanged(newPlanner);
	        			}
	        			else
	        			{
	        				logger.error("newPlanner == null");
	        			}
	            	}
	            	else
	            	{
	            		logger.error("Context source == null || Context source not equals DisplayPart Context");
	            	}
	        	}
	        	else
	        	{
	        		logger.error("event == null");
	        	}
	        }
	    }
}
