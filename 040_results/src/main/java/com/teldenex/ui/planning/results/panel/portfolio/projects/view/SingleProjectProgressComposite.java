/*
 * An SWT composite that holds at most one progress chart for a single project, fills its whole
 * area with that chart, and rebuilds it from a SingleProgectProgressModel. Each call to setModel
 * disposes the previous chart and, for a non-null model, asks a controller for a new one; the
 * controller is created on the first non-null model. A null model only clears the chart.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects.view;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.controller.SingleProjectProgressController;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.SingleProgectProgressModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * This class uses {@link SingleProjectProgressController} to generate a
 * ProjectProgressSingle chart to display the progression of a Project.
 * 
 * @see SingleProjectProgressController
 *
 */
public class SingleProjectProgressComposite extends Composite {

	private final static Logger logger = Logger
			.getLogger(SingleProjectProgressComposite.class);
	private Chart<PortfolioProgressSingleModel> portfolioChart;
	private SingleProjectProgressController controller;

	/**
	 * Left empty so that SWT allows this class to subclass Composite; the default check rejects
	 * subclasses declared outside SWT's own packages.
	 */
	@Override
	protected void checkSubclass() {
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public SingleProjectProgressComposite(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a SingleProjectProgressComposite");

		initGUI();
	}

	/**
	 * Initializes the GUI
	 */
	private void initGUI() {
		setLayout(new FillLayout());
		// INHERIT_NONE stops child widgets such as the chart from taking on this composite's
		// background.
		this.setBackgroundMode(SWT.INHERIT_NONE);
		layout();
	}

	/**
	 * Returns null before the first non-null model is set and again after a null model is set.
	 */
	public Chart<PortfolioProgressSingleModel> getChart() {
		return portfolioChart;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Composite#dispose()
	 */
	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * assign the SingleProgectProgressModel to the controller and resize view
	 * 
	 * @param model
	 */
	public void setModel(SingleProgectProgressModel model) {
		if (model != null) {
			if (controller == null) {
				controller = new SingleProjectProgressController(this);
			}
			// The old chart is disposed before the controller builds a new one, so the FillLayout
			// never holds two charts at once.
			if (portfolioChart != null) {
				portfolioChart.dispose();
				portfolioChart = null;
			}
			portfolioChart = controller.createChart(model);
			// Redraw and layout let the FillLayout size the new chart to the composite.
			redraw();
			layout();
		} else {
			logger.warn("model == null");
			if (portfolioChart != null) {
				portfolioChart.dispose();
				portfolioChart = null;
			}
		}
	}
}
