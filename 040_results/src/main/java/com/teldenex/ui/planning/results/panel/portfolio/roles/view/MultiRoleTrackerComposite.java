package com.teldenex.ui.planning.results.panel.portfolio.roles.view;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioMultiRoleModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.controller.MultiRoleTrackerController;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.MultiRoleModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The MultiRoleTrackerComposite is a Composite which holds the multi role chart
 * of the Portfolio simulation.
 */
public class MultiRoleTrackerComposite extends Composite
{

	/** The controller. */
	private MultiRoleTrackerController controller;

	/** The chart contained by this view. */
	private Chart<PortfolioMultiRoleModel> portfolioChart;

	/** The logger. */
	private final static Logger logger = Logger.getLogger(MultiRoleTrackerComposite.class);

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
	 * Instantiates a new multi role composite.
	 * 
	 * @param parent the parent
	 * @param swtStyle the SWT style
	 */
	public MultiRoleTrackerComposite(final Composite parent, final int swtStyle)
	{
		super(parent, swtStyle);
		logger.info("creates a MultiRoleTrackerComposite");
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
	 * Returns null until a non-null model is set, and again after a null model.
	 */
	public Chart<PortfolioMultiRoleModel> getChart()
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
	 * A non-null model rebuilds the chart through a controller created on first use. A null model
	 * disposes the chart and leaves the field null.
	 */
	public void setModel(MultiRoleModel model)
	{
		if (model != null)
		{
			if (controller == null)
			{
				controller = new MultiRoleTrackerController(this);
			}

			// Disposing first keeps only one chart alive at a time.
			if (portfolioChart != null)
			{
				portfolioChart.dispose();
				portfolioChart = null;
			}

			portfolioChart = controller.createChart(model);
			// Redraw and layout so the replacement chart is shown at full size.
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
