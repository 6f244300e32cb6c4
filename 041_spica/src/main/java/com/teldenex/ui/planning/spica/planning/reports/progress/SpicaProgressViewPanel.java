/*
 * Binds a TaskPlanner to the progress container within the ViewPanel framework.
 * createUserInterface builds the container, and refresh hands it each non-null model and asks for
 * a repaint. dispose releases the container and then terminates the data listener created with
 * this panel in the constructor.
 */
package com.teldenex.ui.planning.spica.planning.reports.progress;

import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.planning.spica.planning.ISpicaResultsViewPanel;
import com.teldenex.ui.planning.spica.planning.listeners.DataEventListener;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SpicaProgressViewPanel extends ViewPanel<TaskPlanner> implements ISpicaResultsViewPanel
{
	private static final Logger logger = Logger.getLogger(SpicaProgressViewPanel.class);

	private SpicaProgressContainerComposite progressContainerComposite;

	private DataEventListener dataListener;
	
	/**
	 * Constructor of the panel
	 */
	public SpicaProgressViewPanel() {
		this.dataListener = new DataEventListener(this);
	}
	
	@Override
	protected Composite createUserInterface(Composite parent, int style) {
		progressContainerComposite = new SpicaProgressContainerComposite(parent, SWT.NONE);
		return progressContainerComposite;
	}

	@Override
	protected void refresh(TaskPlanner model) 
	{
		logger.info("==> refresh SpicaProgressViewPanel");
		
		// Returning here on null means the container keeps the view it last showed; it never falls
		// back to its message page for a null model.
		if (model == null)
			return;
		
		// The composite is null before createUserInterface has run and after dispose.
		if (progressContainerComposite == null)
			return;
		
		progressContainerComposite.setModel(model);
		progressContainerComposite.redraw();
		
		
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#dispose()
	 */
	@Override
	protected void dispose() 
	{
		if(progressContainerComposite != null)
		{
			progressContainerComposite.dispose();				
		}
		progressContainerComposite = null;

		if(dataListener != null)
		{
			dataListener.terminate();
		}
		dataListener = null;
	}
	
	@Override
	public void setModel(TaskPlanner model)
	{
		// Forwards the model to the inherited inputChanged rather than straight to the composite.
		inputChanged(model);		
	}

}
