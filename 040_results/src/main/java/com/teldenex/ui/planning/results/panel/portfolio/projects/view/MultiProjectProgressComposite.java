package com.teldenex.ui.planning.results.panel.portfolio.projects.view;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressMultiModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.controller.ProjectProgressController;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.MultiProjectProgressModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Displays a chart to visualize an evolution function of the time.
 */
public class MultiProjectProgressComposite extends Composite  {

	/** Project logger. */
	private final static Logger logger = Logger.getLogger(MultiProjectProgressComposite.class);

	/** The displayed chart. */
	private Chart<PortfolioProgressMultiModel> portfolioChart;

	/**
	 * Created on the first non-null model and reused for every later one.
	 */
	private ProjectProgressController controller;

	/** Allows subclassing of this SWT widget. */
	protected void checkSubclass() {
	}

	/**
	 * Creates a default instance of {@link MultiProjectProgressComposite}.
	 *
	 * @param parent  The parent container.
	 * @param style   The composite stylebits.
	 */
	public MultiProjectProgressComposite(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a BaseMonthlyCostChartComposite");
		initGUI();
	}

	/**
	 * Initializes the graphics user interface.
	 */
	private void initGUI() {
		this.setLayout(new GridLayout());
		this.setBackgroundMode(SWT.INHERIT_FORCE);
		// This GridData only applies if the parent uses a GridLayout.
		this.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// This FillLayout replaces the GridLayout set above, so the single chart child fills the
		// composite.
		this.setLayout(new FillLayout());
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.swt.widgets.Widget#dispose()
	 */
	@Override
	public void dispose() {
		// The chart is released before the composite itself is disposed.
		if(portfolioChart != null) {
			portfolioChart.dispose();
		}
		super.dispose();
	}

	/**
	 * @return the Chart
	 */
	public Chart<PortfolioProgressMultiModel> getChart() {
		return portfolioChart;
	}

	/**
	 * Replaces the displayed chart with one built from the given model.
	 */
	public void setModel(MultiProjectProgressModel model) {
		if(model != null) {
			if(controller == null) {
				controller = new ProjectProgressController(this);
			}
			// The old chart is disposed before a new one is built, so at most one chart is ever
			// held.
			if(portfolioChart != null) {
				portfolioChart.dispose();
				portfolioChart = null;
			}
			
			portfolioChart = controller.createChart(model);
			// The composite is redrawn and laid out again so the new chart appears at once.
			redraw();
			layout();
		}
		else {
			// A null model only clears the chart; the controller is kept for the next model.
			logger.warn("model == null");
			if(portfolioChart != null) {
				portfolioChart.dispose();
				portfolioChart = null;
			}
		}
	}
}
