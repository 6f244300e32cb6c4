/*
 * View panel that shows planner results as Gantt charts. A data listener, created together with
 * the panel, passes each newly created TaskPlanner to setModel, which hands it to the base class's
 * inputChanged. refresh gives the planner to the container composite and redraws it. dispose
 * disposes the composite and then unsubscribes the listener.
 */
package com.teldenex.ui.planning.spica.planning.gantt;

import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.planning.spica.planning.ISpicaResultsViewPanel;
import com.teldenex.ui.planning.spica.planning.listeners.DataEventListener;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SpicaGanttViewPanel extends ViewPanel<TaskPlanner> implements ISpicaResultsViewPanel  {
	
	private static final Logger logger = Logger.getLogger( SpicaGanttViewPanel.class);
	
	// UI
	private SpicaGanttsContainerComposite ganttsContainerComposite;
	
	/* Data listener */
	private DataEventListener dataListener =  new DataEventListener(this);
	
	@Override
	protected Composite createUserInterface(Composite displayParent,int style) {
		ganttsContainerComposite = new SpicaGanttsContainerComposite( displayParent, SWT.NONE );
		return ganttsContainerComposite;
	}

	@Override
	protected void dispose() {
		
		if( ganttsContainerComposite != null) {
			ganttsContainerComposite.dispose();
		}
		ganttsContainerComposite = null;
		
		// Unregisters from the global dispatcher so that no later creation event reaches this
		// disposed panel.
		if( dataListener != null ) {
			dataListener.terminate();
		}
		dataListener = null;
	}
	
	@Override
	protected void refresh(TaskPlanner planner) {
		logger.info("==> refresh SpicaGanttViewPanel");
		
		if (planner == null) return;
		// Needed because the listener is live from construction, before createUserInterface builds
		// the composite, and also after dispose has cleared it.
		if( ganttsContainerComposite == null) return;
		
		ganttsContainerComposite.setModel(planner);
		ganttsContainerComposite.redraw();
	}

	@Override
	public void setModel(TaskPlanner planner) {
		this.inputChanged(planner);
	}

}
