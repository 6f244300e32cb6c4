package com.teldenex.ui.planning.results.panel.portfolio.projects.view;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressHistogramModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.controller.ProjectProgressHistogramController;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.MultiProjectProgressHistogramModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Displays a chart to visualize an evolution function of the time.
 */
public class MultiProjectProgressHistogramComposite extends Composite  {

	/** Project logger. */
	private final static Logger logger = Logger.getLogger(MultiProjectProgressComposite.class);

	/** The displayed chart. */
	private Chart<PortfolioProgressHistogramModel> portfolioChart;

	/**
	 * Created on the first non-null model and reused afterwards. It is the histogram counterpart
	 * of the multi-project controller.
	 */
	private ProjectProgressHistogramController controller;

	/** Allows subclassing of this SWT widget. */
	protected void checkSubclass() {
	}

	/**
	 * Creates a default instance of {@link MultiProjectProgressHistogramComposite}.
	 *
	 * @param parent  The parent container.
	 * @param style   The composite stylebits.
	 */
	public MultiProjectProgressHistogramComposite(Composite parent, int style) {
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
		// This GridData only takes effect under a GridLayout parent.
		this.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// The FillLayout set last is the one in effect, so the histogram chart fills this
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
		// The chart is disposed here because the composite owns it.
		if(portfolioChart != null) {
			portfolioChart.dispose();
		}
		super.dispose();
	}

	/**
	 * @return the Chart
	 */
	public Chart<PortfolioProgressHistogramModel> getChart() {
		return portfolioChart;
	}

	/**
	 * Replaces the displayed chart with one built from the given model.
	 */
	public void setModel(MultiProjectProgressHistogramModel model) {
		if(model != null) {
			if(controller == null) {
				controller = new ProjectProgressHistogramController(this);
			}
			// The previous histogram is disposed before a replacement is created, so only one is
			// held at a time.
			if(portfolioChart != null) {
				portfolioChart.dispose();
				portfolioChart = null;
			}
			
			portfolioChart = controller.createChart(model);
			redraw();
			layout();
		}
		else {
			// A null model removes the current histogram and keeps the controller.
			logger.warn("model == null");
			if(portfolioChart != null) {
				portfolioChart.dispose();
				portfolioChart = null;
			}
		}
	}
}
