/*
 * A view panel that shows a ReportComposite for a Context and gives it a report model built from
 * that context's last planner. A global EventDispatcher listener refreshes the model whenever a
 * ResourcePlanner is created in the displayed context. The listener is registered in
 * createUserInterface and removed in dispose, so each UI creation should be paired with a dispose.
 */
package com.teldenex.ui.planning.results.panel.reports;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.planning.results.panel.reports.model.ReportModelImpl;
import com.teldenex.ui.planning.results.panel.reports.view.ReportComposite;

import org.eclipse.swt.widgets.Composite;

/**
 * Reports for portfolio project plan panel
 */
public class ReportsViewPanel extends ViewPanel<Context> {
	
	private ReportComposite panel = null;
	
	private Listener listener;
	
	/**
	 * create panel
	 */
	@Override
	protected Composite createUserInterface(Composite parent, int style) {
	    //create panel
	    panel = new ReportComposite(parent, style);

	    //set the lastplanner
        final Context context = getDisplayPart().getContext();
        // A model is loaded only when the context exists and is not deleted; otherwise the
        // composite starts without a model.
        if (context != null) {
            //the context is valid - load the last planner
	        if (!context.isDeleted())
				panel.setModel(ReportModelImpl.create(context.getLastPlanner()));
        }

        //finish
        listener = new Listener();
        // The listener only receives events for ResourcePlanner objects.
        EventDispatcher.getInstance().registerListener(ResourcePlanner.class, listener);

		// return initialized panel
		return panel;
	}

	@Override
	protected void dispose() {
		if (panel != null)
			panel.dispose();
		panel = null;
		// Unregistering stops later creation events from calling refresh, which would otherwise
		// use the panel after it has been set to null.
		EventDispatcher.getInstance().unregisterListener(listener);
		listener = null;
	}

	@Override
    protected void refresh(Context context) {
        // A new report model is built on every refresh, so the panel always reflects the context's
        // latest planner.
        panel.setModel(ReportModelImpl.create(context.getLastPlanner()));
    }
	
	private class Listener extends GlobalEventListenerAdapter {
        
        @Override
        public void objectCreated(CreationEvent event) {
            // Only planners created in the context that this panel displays trigger a refresh;
            // contexts are compared with equals.
            if (event.getEventSource().getContext().equals(getDisplayPart().getContext())) {
                refresh(getDisplayPart().getContext());
            }
        }
    }
}
