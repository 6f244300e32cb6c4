/*
 * Ties a TaskPlanner to the resource allocation container under ViewPanel. createUserInterface
 * creates the container. refresh passes each non-null model to it and requests a repaint. dispose
 * disposes the container and then terminates the data listener that the constructor created with
 * this panel. setModel goes through the inherited inputChanged instead of touching the container
 * directly.
 */
package com.teldenex.ui.planning.spica.planning.reports.resourceallocation;

import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.planning.spica.planning.ISpicaResultsViewPanel;
import com.teldenex.ui.planning.spica.planning.listeners.DataEventListener;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SpicaResourceAllocationsViewPanel extends ViewPanel<TaskPlanner> implements ISpicaResultsViewPanel
{
	private static final Logger logger = Logger.getLogger(SpicaResourceAllocationsViewPanel.class);

	private SpicaResourceAllocationContainerComposite resourceAllocationContainerComposite;

	private DataEventListener dataListener;
	
	/**
	 * Constructor of the panel
	 */
	public SpicaResourceAllocationsViewPanel() {
		this.dataListener = new DataEventListener(this);
	}
	
	@Override
	protected Composite createUserInterface(Composite parent, int style) {
		resourceAllocationContainerComposite = new SpicaResourceAllocationContainerComposite(parent, SWT.NONE);
		return resourceAllocationContainerComposite;
	}

	@Override
	protected void refresh(TaskPlanner model) 
	{
		logger.info("==> refresh SpicaResourceAllocationsViewPanel");
		
		// Because a null model returns here, the container keeps showing its last gantt or message
		// page.
		if (model == null)
			return;
		
		// The container is absent before createUserInterface and after dispose, so the model is
		// dropped in those windows.
		if (resourceAllocationContainerComposite == null)
			return;
		
		resourceAllocationContainerComposite.setModel(model);
		resourceAllocationContainerComposite.redraw();
		
		
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#dispose()
	 */
	@Override
	protected void dispose() 
	{
		if(resourceAllocationContainerComposite != null)
		{
			// The container is disposed before the listener is terminated. Both fields are then
			// cleared so a repeated dispose does nothing.
			resourceAllocationContainerComposite.dispose();				
		}
		resourceAllocationContainerComposite = null;

		if(dataListener != null)
		{
			dataListener.terminate();
		}
		dataListener = null;
	}
	
	@Override
	public void setModel(TaskPlanner model)
	{
		inputChanged(model);		
	}

}
