/*
 * Shows the last resource planner of the display part's context as a task-to-resource matrix
 * Gantt, wrapping each planner in a MatrixTaskModel. The panel listens on the dispatcher under the
 * main config panel id from construction until dispose. A planner is pushed through inputChanged
 * in two cases: when createUserInterface finds one already present, and when a creation event
 * arrives from the panel's own live context. refresh places a given planner into the matrix. The
 * matrix field is null outside the span between createUserInterface and dispose, and updates in
 * that span are logged and dropped.
 */
package com.teldenex.ui.planning.results.panel.task.affectation;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.gantt.matrix.actions.ResourcesSchedulingHelpAction;
import com.teldenex.ui.gantt.matrix.model.tasks.MatrixTaskModel;
import com.teldenex.ui.gantt.matrix.view.MatrixCompositeGantt;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class TaskAffectationGanttViewPanel extends ViewPanel<ResourcePlanner>{
	
	public final static Logger logger = Logger.getLogger(TaskAffectationGanttViewPanel.class);
	
	private MatrixCompositeGantt panel;

	/**
	 * Initialized before the constructor body runs, so registration never sees null. It is cleared
	 * in dispose after unregistering.
	 */
	private Listener listener = new Listener();
	
	
	/**
	 * Yields null when the context is absent or deleted, without asking it for a planner.
	 * Otherwise it returns whatever planner the context last holds.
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
	 * Each call builds a new MatrixTaskModel rather than updating the current one. Null input, or
	 * no matrix yet, is only logged.
	 */
	private void setMatrixGanttModel(ResourcePlanner lastPlanner)
	{
		if(lastPlanner != null)
		{
			if(this.panel != null)
			{
				this.panel.setModel(new MatrixTaskModel(lastPlanner));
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
	 * Returns null for a deleted or missing context so callers skip it.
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
	
	public TaskAffectationGanttViewPanel() {

		super();
		
        // Events come from creation in the shared context model. The listener itself filters them
        // to this panel's context.
        EventDispatcher.getInstance().registerListener("com.teldenex.ui.planning.config.panel.main", this.listener);

	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#createUserInterface()
	 */
	protected Composite createUserInterface(Composite parent, int style) {
	    // Create matrix-based panel
		this.panel = new MatrixCompositeGantt(parent, SWT.EMBEDDED | SWT.NO_BACKGROUND);
		this.panel.populate();
		this.panel.setHelpAction(new ResourcesSchedulingHelpAction());
		
		
		// Covers a view opened after planning already produced a result. Without this, the matrix
		// would stay empty until the next creation event.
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
		
        // Unregistering comes before disposing the matrix, so the dispatcher holds no reference to
        // a panel whose widget is gone.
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
		
		setMatrixGanttModel(lastPlanner);
		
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
	            	// getModel is null for a deleted or missing context, and equals against null
	            	// is false. So only events from this panel's live context proceed.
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
