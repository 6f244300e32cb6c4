/*
 * View panel for KPI results. A data listener, created together with the panel, forwards each new
 * TaskPlanner to setModel, which passes it to the base class's inputChanged. refresh hands the
 * planner to the container composite and redraws it. dispose disposes the composite and then
 * unsubscribes the listener.
 */
package com.teldenex.ui.planning.spica.planning.reports.kpis;

import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.planning.spica.planning.ISpicaResultsViewPanel;
import com.teldenex.ui.planning.spica.planning.listeners.DataEventListener;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SpicaKPIsViewPanel extends ViewPanel<TaskPlanner> implements ISpicaResultsViewPanel  {
	
	private static final Logger logger = Logger.getLogger( SpicaKPIsViewPanel.class);
	
	// UI
	private SpicaKpisContainerComposite kpisContainerComposite;
	
	/* Data listener */
	private DataEventListener dataListener =  new DataEventListener(this);
	
	@Override
	protected Composite createUserInterface(Composite displayParent,int style) {
		kpisContainerComposite = new SpicaKpisContainerComposite( displayParent, SWT.NONE );
		return kpisContainerComposite;
	}
		
	@Override
	protected void refresh(TaskPlanner planner) {
		logger.info("==> refresh SpicaKPIsViewPanel");
		
		if (planner == null) return;
		// Needed because the listener is live from construction, before createUserInterface builds
		// the composite, and also after dispose clears it.
		if( kpisContainerComposite == null) return;
		
		kpisContainerComposite.setModel(planner);
		kpisContainerComposite.redraw();
	}
	
	@Override
	protected void dispose() {
		
		if( kpisContainerComposite != null) {
			kpisContainerComposite.dispose();
		}
		kpisContainerComposite = null;
		
		if( dataListener != null ) {
			dataListener.terminate();
		}
		dataListener = null;
	}
	
	@Override
	public void setModel(TaskPlanner planner) {
		this.inputChanged(planner);
	}

}
