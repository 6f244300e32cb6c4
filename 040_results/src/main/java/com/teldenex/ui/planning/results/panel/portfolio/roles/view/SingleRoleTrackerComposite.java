package com.teldenex.ui.planning.results.panel.portfolio.roles.view;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioSingleRoleModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.controller.SingleRoleTrackerController;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.SingleRoleModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The SingleRoleTrackerComposite is a Composite which holds the single role chart
 * of the Portfolio simulation.
 */
public class SingleRoleTrackerComposite extends Composite
{

	/** The controller. */
	private SingleRoleTrackerController controller;

	/** The chart contained by this view. */
	private Chart<PortfolioSingleRoleModel> portfolioChart;

	/** The logger. */
	private final static Logger logger = Logger.getLogger(SingleRoleTrackerComposite.class);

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
	 * Instantiates a new single role composite.
	 * 
	 * @param parent the parent
	 * @param swtStyle the SWT style
	 */
	public SingleRoleTrackerComposite(final Composite parent, final int swtStyle)
	{
		super(parent, swtStyle);
		logger.info("creates a SingleRoleTrackerComposite");
		this.initGUI();
	}

	/**
	 * Initializes the GUI.
	 */
	private void initGUI()
	{
		setLayout(new FillLayout());
		// Children keep their own background rather than inheriting this one.
		setBackgroundMode(SWT.INHERIT_NONE);
		layout();
	}

	/**
	 * Null until a non-null model arrives, and again after a null model.
	 */
	public Chart<PortfolioSingleRoleModel> getChart()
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
	 * Each non-null model yields a fresh chart from a controller built on first use. A null model
	 * only disposes the existing chart.
	 */
	public void setModel(SingleRoleModel model)
	{
		if (model != null)
		{
			if (controller == null)
			{
				controller = new SingleRoleTrackerController(this);
			}

			// The previous chart is disposed before creating the new one, so two never coexist.
			if (portfolioChart != null)
			{
				portfolioChart.dispose();
				portfolioChart = null;
			}
			
			portfolioChart = controller.createChart(model);
			// Redraw and layout make the FillLayout size and paint the new chart.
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
