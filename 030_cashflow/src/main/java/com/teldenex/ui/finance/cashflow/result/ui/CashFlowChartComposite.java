/*
 * Wraps one cash flow chart in an SWT composite whose inner fill-layout child hosts the chart. The
 * constructor builds only the layout. The chart is made on the first non-null setModel, and later
 * models go to that same chart, so chartComposite is always its parent. dispose releases the chart
 * before the widget tree.
 */
package com.teldenex.ui.finance.cashflow.result.ui;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.ChartFactory;
import com.teldenex.rcp.simulations.ui.chart.model.BaseCashFlowModel;
import com.teldenex.ui.finance.cashflow.result.model.CashFlowChartModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Cash flow chart composite.<br/>
 * 
 */
public class CashFlowChartComposite extends Composite {

	private final static Logger logger = Logger.getLogger(CashFlowChartComposite.class);
			
	/**
	 * Charts composite.
	 */
	private Composite chartComposite;
	private Chart<BaseCashFlowModel> costChart;
	
	
	/**
	 * Empty, so no subclass check is made when this Composite subclass is created.
	 */
	@Override
	protected void checkSubclass() {
	}
	
	/**
	 * Constructor.
	 * @param parent composite.
	 * @param style composite style.
	 */
	public CashFlowChartComposite(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a CashFlowChartComposite");
		initGUI();
	}
	
	/**
	 * Init GUI.
	 */
	private void initGUI() {
		GridLayout gridLayout = new GridLayout();
		setLayout(gridLayout);
		// INHERIT_FORCE makes every child take this composite's background.
		setBackgroundMode(SWT.INHERIT_FORCE);
		
		chartComposite = initChartComposite();
	}
	
	/**
	 * Init chart composite.
	 * @return Composite.
	 */
	private Composite initChartComposite() {
		Composite composite = new Composite(this, SWT.NONE);
		GridData chartGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The height hint gives a preferred height, while both grab flags let the chart area grow
		// with its parent.
		chartGridData.heightHint = 209;
		composite.setLayoutData(chartGridData);
		FillLayout fillLayout = new FillLayout();
		composite.setLayout(fillLayout);
		return composite;
	}
	
	@Override
	public void dispose() {
		// costChart stays null until a non-null model has been set, so disposing earlier must skip
		// it.
		if (costChart != null)
			costChart.dispose();
		super.dispose();
	}

	/**
	 * Set the chart model; creates the {@link Chart} on first use.
	 * @param model chart model.
	 */
	public void setModel(CashFlowChartModel model) {
		if (model != null) {
			// The first non-null model creates the chart through the factory and later models
			// update it in place; a null model is only logged and leaves any existing chart
			// unchanged.
			if (costChart == null)
				costChart = ChartFactory.createCashFlowChart(chartComposite,model);
			else
				costChart.setModel(model);
		} else {
			logger.warn("model == null");
		}

	}
	
}
