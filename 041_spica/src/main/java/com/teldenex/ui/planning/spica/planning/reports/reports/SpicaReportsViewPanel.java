/*
 * Connects a TaskPlanner to the reports container through ViewPanel. createUserInterface creates
 * the container, and refresh passes each non-null model on to it. dispose first disposes the
 * container and then terminates the data listener that the constructor built around this panel.
 */
package com.teldenex.ui.planning.spica.planning.reports.reports;

import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.planning.spica.planning.ISpicaResultsViewPanel;
import com.teldenex.ui.planning.spica.planning.listeners.DataEventListener;
import com.teldenex.ui.planning.spica.planning.reports.kpis.SpicaKPIsViewPanel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SpicaReportsViewPanel extends ViewPanel<TaskPlanner> implements ISpicaResultsViewPanel
{
	private static final Logger logger = Logger.getLogger(SpicaReportsViewPanel.class);

	private SpicaReportsContainerComposite reportsContainerComposite;

	private DataEventListener dataListener;
	
	/**
	 * Constructor of the panel
	 */
	public SpicaReportsViewPanel() {
		this.dataListener = new DataEventListener(this);
	}
	
	@Override
	protected Composite createUserInterface(Composite parent, int style) {
		reportsContainerComposite = new SpicaReportsContainerComposite(parent, SWT.NONE);
		return reportsContainerComposite;
	}

	@Override
	protected void refresh(TaskPlanner model) 
	{
		logger.info("==> refresh SpicaReportsViewPanel");
		
		// A null model stops here, so the container keeps its last view rather than showing its
		// message page.
		if (model == null)
			return;
		
		// Guards the time before createUserInterface and after dispose, when no container exists.
		if (reportsContainerComposite == null)
			return;
		
		reportsContainerComposite.setModel(model);
		
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#dispose()
	 */
	@Override
	protected void dispose() 
	{
		if(reportsContainerComposite != null)
		{
			reportsContainerComposite.dispose();				
		}
		reportsContainerComposite = null;

		if(dataListener != null)
		{
			dataListener.terminate();
		}
		dataListener = null;
	}
	
	@Override
	public void setModel(TaskPlanner model)
	{
		// Passes the model to the inherited inputChanged; the composite is only reached through
		// refresh.
		inputChanged(model);		
	}

}
