/*
 * Connects the ViewPanel framework to the resource-usage container composite. The constructor
 * registers a DataEventListener for this panel, createUserInterface builds the composite, and
 * refresh forwards each non-null TaskPlanner to it. setModel routes outside input through
 * inputChanged, and dispose tears down the composite and terminates the listener.
 */
package com.teldenex.ui.planning.spica.planning.reports.resourceusage;

import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.planning.spica.planning.ISpicaResultsViewPanel;
import com.teldenex.ui.planning.spica.planning.listeners.DataEventListener;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * ViewPanel displaying resource usage reports related to {@link TaskPlanner}.
 * 
 */
public class SpicaResourceUsageViewPanel extends ViewPanel<TaskPlanner> implements
        ISpicaResultsViewPanel
{

	// ---- ATTRIBUTES -----

	/** Logger. */
	private final static Logger logger = Logger.getLogger(SpicaResourceUsageViewPanel.class);

	/** Resource Usage container composite. */
	private SpicaResourceUsageContainerComposite resourceUsageContainerComposite;

	/** Connection between UI and application business logic. */
	private DataEventListener dataListener;

	// ----- CONSTRUCTOR -----

	/**
	 * Constructor.
	 */
	public SpicaResourceUsageViewPanel()
	{
		dataListener = new DataEventListener(this);
	}

	// ----- SPICA SPECIFIC OVERRIDES -----

	/**
	 * @see ViewPanel#createUserInterface(Composite, int)
	 */
	@Override
	protected Composite createUserInterface(Composite parent, int mode)
	{
		resourceUsageContainerComposite = new SpicaResourceUsageContainerComposite(parent, SWT.NONE);
		return resourceUsageContainerComposite;
	}

	/**
	 * @see ViewPanel#refresh(Object)
	 */
	@Override
	protected void refresh(final TaskPlanner model)
	{
		logger.info("==> refresh SpicaResourceUsageViewPanel");

		// Null models are ignored, so the current view stays as it is.
		if (model == null)
		{
			return;
		}

		// The composite is null before createUserInterface and after dispose, so a refresh at
		// either point does nothing.
		if (resourceUsageContainerComposite == null)
		{
			return;
		}
		resourceUsageContainerComposite.setModel(model);
	}

	// ----- PUBLIC METHODS -----

	/**
	 * {@inheritDoc}
	 */
	protected void dispose()
	{
		if (resourceUsageContainerComposite != null)
		{
			resourceUsageContainerComposite.dispose();
		}
		// Nulling both fields makes a repeated dispose skip them and makes later refresh calls
		// return early.
		resourceUsageContainerComposite = null;

		if (dataListener != null)
		{
			dataListener.terminate();
		}
		dataListener = null;
	}

	/**
	 * @see ISpicaResultsViewPanel#setModel(TaskPlanner)
	 */
	@Override
	public void setModel(TaskPlanner model)
	{
		// The model goes through ViewPanel's inputChanged instead of straight to the composite.
		inputChanged(model);
	}
}
