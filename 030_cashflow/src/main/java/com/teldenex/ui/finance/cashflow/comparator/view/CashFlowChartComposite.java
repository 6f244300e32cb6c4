/*
 * Hosts a cash flow chart for a CashFlowComparatorChartModel inside one child composite that fills
 * this grid cell. The chart is created lazily through ChartFactory on the first non-null setModel
 * call, and later calls hand the new model to that same chart. dispose releases the chart before
 * the composite itself.
 */
package com.teldenex.ui.finance.cashflow.comparator.view;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.ChartFactory;
import com.teldenex.rcp.simulations.ui.chart.model.BaseCashFlowModel;
import com.teldenex.ui.finance.cashflow.comparator.model.CashFlowComparatorChartModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CashFlowChartComposite extends Composite {

	private static final Logger						logger			= Logger
																		.getLogger(CashFlowChartComposite.class);

	private Composite								chartComposite;

	private Chart<BaseCashFlowModel>				costChart;

	@Override
	protected void checkSubclass() {

	}

	public CashFlowChartComposite(Composite parent, int style) {
		super(parent, style);

		logger.info("creates a CashFlowChartComposite");

		initGUI();
	}

	private void initGUI() {
		GridLayout gridLayout = new GridLayout();
		setLayout(gridLayout);
		setBackgroundMode(SWT.INHERIT_FORCE);
		chartComposite = initChartComposite();
	}

	private Composite initChartComposite() {

		Composite composite = new Composite(this, SWT.NONE);
		GridData gridData2 = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Preferred height in pixels for the grid layout; because the cell grabs space both ways,
		// the composite can still grow beyond it.
		gridData2.heightHint = 209;
		composite.setLayoutData(gridData2);
		composite.setLayout(new FillLayout());

		return composite;
	}

	@Override
	public void dispose() {
		// the chart only exists once a model has been set
		if (costChart != null) {
			costChart.dispose();
		}
		super.dispose();
	}

	public void setModel(CashFlowComparatorChartModel model) {
		if (model != null) {

			// Only one chart is ever built per composite; later models reuse it.
			if (costChart == null) {
				costChart = ChartFactory.createCashFlowChart(chartComposite, model);
			} else {
				costChart.setModel(model);
			}
		}else{
			// A null model leaves any existing chart showing its previous model.
			logger.warn("model == null");
		}
	}
}
