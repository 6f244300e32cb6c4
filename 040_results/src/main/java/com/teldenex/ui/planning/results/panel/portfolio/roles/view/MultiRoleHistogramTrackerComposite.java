package com.teldenex.ui.planning.results.panel.portfolio.roles.view;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioMultiRoleHistogramModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.controller.MultiRoleHistogramTrackerController;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.MultiRoleHistogramModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The MultiRoleHistogramTrackerComposite is a Composite which holds the multi role histogram chart
 * of the Portfolio simulation.
 */
public class MultiRoleHistogramTrackerComposite extends Composite
{

	/** The controller. */
	private MultiRoleHistogramTrackerController controller;

	/** The chart contained by this view. */
	private Chart<PortfolioMultiRoleHistogramModel> portfolioChart;

	/** The logger. */
	private final static Logger logger = Logger.getLogger(MultiRoleHistogramTrackerComposite.class);

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void checkSubclass()
	{
		// Performs no check, so this subclass is never rejected at construction.
		return;
	}

	/**
	 * Instantiates a new multi role histogram composite.
	 * 
	 * @param parent the parent
	 * @param swtStyle the SWT style
	 */
	public MultiRoleHistogramTrackerComposite(final Composite parent, final int swtStyle)
	{
		super(parent, swtStyle);
		logger.info("creates a MultiRoleHistogramTrackerComposite");
		this.initGUI();
	}

	/**
	 * Initializes the GUI.
	 */
	private void initGUI()
	{
		setLayout(new FillLayout());
		// Children do not inherit this composite's background.
		setBackgroundMode(SWT.INHERIT_NONE);
		layout();
	}

	/**
	 * Null before the first non-null model and after a null model.
	 */
	public Chart<PortfolioMultiRoleHistogramModel> getChart()
	{
		return portfolioChart;
	}	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose()
	{		
		super.dispose();
	}

	/**
	 * A non-null model replaces the current chart with a new one. The controller is built once, on
	 * the first non-null model. A null model only disposes the current chart and leaves none.
	 */
	public void setModel(MultiRoleHistogramModel model)
	{
		if (model != null)
		{
			if (controller == null)
			{
				controller = new MultiRoleHistogramTrackerController(this);
			}

			// The old chart is disposed before the next is built, so at most one chart is held.
			if (portfolioChart != null)
			{
				portfolioChart.dispose();
				portfolioChart = null;
			}

			portfolioChart = controller.createChart(model);
			// Repaint and relayout so the FillLayout sizes the newly created chart.
			redraw();
			layout();
		}
		else
		{
			logger.warn("model == null");
			if (portfolioChart != null)
			{
				portfolioChart.dispose();
				portfolioChart = null;
			}
		}
	}

}
