/*
 * Shows the last resource planner of the display part's context as an activities Gantt, wrapping
 * each planner in a GModel. An inner listener registered with the dispatcher under the main config
 * panel id watches for creation events. When one comes from this panel's own non-deleted context,
 * it hands that context's last planner to inputChanged, as createUserInterface also does for a
 * planner present at startup. refresh installs a given planner into the chart. dispose unregisters
 * the listener and disposes the chart, after which chart updates only log. Unlike its sibling
 * panels, the chart here is built with the style passed in by the caller.
 */
package com.teldenex.ui.planning.results.panel.task.gantt;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.gantt.activities.actions.OutputGanttHelpAction;
import com.teldenex.ui.gantt.activities.model.GModel;
import com.teldenex.ui.gantt.activities.view.ActivitiesGanttComposite;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

/**
 * This class hosts a {@link ActivitiesGanttComposite}
 */
public class OutputGanttViewPanel extends ViewPanel<ResourcePlanner>
{
    public final static Logger logger = Logger.getLogger(OutputGanttViewPanel.class);
    
	private ActivitiesGanttComposite panel = null;
	
    /**
     * Field initializers run after super() but before the constructor body, so the listener exists
     * by the time it is registered.
     */
    private EventListener listener = new EventListener();

	
	/**
	 * A deleted or missing context counts as none and yields null.
	 */
	private Context getModel()
	{
		Context model = getDisplayPart().getContext();
		if (model != null && !model.isDeleted())
		{
			return model;
		}
		
		return null;
	}

	/**
	 * Returns null without touching a deleted or missing context. Otherwise it returns the
	 * context's last planner, which may still be null.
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

	
	/**
	 * Each call wraps the planner in a new GModel and replaces the chart's model. A null planner
	 * or a missing chart is logged at info level and ignored.
	 */
	private void setGanttModel(ResourcePlanner lastPlanner)
	{
		if(lastPlanner != null)
		{
			if(this.panel != null)
			{
				panel.setModel(new GModel(lastPlanner));
			}
			else
			{
				logger.info("panel == null");
			}
		}
		else
		{
			logger.info("lastPlanner == null");
		}
	}

	public OutputGanttViewPanel()
    {
        super();
        
        EventDispatcher.getInstance().registerListener("com.teldenex.ui.planning.config.panel.main", this.listener);
    }

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#createUserInterface()
	 */	
    protected Composite createUserInterface(Composite parent, int style)
    {
        // populate and setHelpAction follow construction on the new chart. Only after that does an
        // existing planner get shown.
        this.panel = new ActivitiesGanttComposite(parent, style);
        this.panel.populate();
        this.panel.setHelpAction(new OutputGanttHelpAction());
        
		// A planner may already exist when the view opens. Showing it here avoids waiting for the
		// next creation event.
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
    protected void dispose()
    {
        // Unregister listeners
        EventDispatcher.getInstance().unregisterListener(this.listener);
        
        if (panel != null)
        {
            // Dispose viewer
            this.panel.dispose();
        }
        // Clearing both fields makes later setGanttModel calls take the logged null-chart branch.
        this.panel = null;
        this.listener = null;
    }
    
    /* (non-Javadoc)
     * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#refresh(java.lang.Object)
     */
    @Override
    protected void refresh(ResourcePlanner lastPlanner)
    {
    	setGanttModel(lastPlanner);
        
    }

    private class EventListener extends GlobalEventListenerAdapter
    {
        /* (non-Javadoc)
         * @see com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter#objectCreated(com.teldenex.rcp.simulations.model.event.CreationEvent)
         */
        public void objectCreated(CreationEvent anEvent)
        {
        	if(anEvent != null)
        	{
        		Context source = anEvent.getSource();
            	// The equality test against getModel admits only events whose source is this
            	// panel's own live context. A deleted context makes getModel null, and
            	// source.equals(null) is false.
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
