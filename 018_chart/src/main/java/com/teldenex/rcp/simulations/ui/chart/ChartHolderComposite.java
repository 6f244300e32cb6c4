package com.teldenex.rcp.simulations.ui.chart;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * A composite containing one chart.
 * <br>Handle the chart widget lifecycle to be sure to get
 * its resources disposed/freed when no more used.
 *
 */
public class ChartHolderComposite extends Composite {
	
	private Chart<?> chart;
	
	public ChartHolderComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	private void initGUI() {
		// FillLayout lets the single chart fill the whole holder.
		setLayout(new FillLayout());
		// Children are forced to inherit this composite's background.
		setBackgroundMode(SWT.INHERIT_FORCE);
	}

	/**
	 * The holder owns any chart it receives. Setting a new chart disposes the previous one, and
	 * passing null releases the current chart.
	 */
	public void setChart(Chart<?> newChart) {
		if (chart != null) {
			chart.dispose();
		}
		chart = newChart;
	}

	@Override
	public void dispose() {
		if (chart != null) {
			chart.dispose();
			chart = null;
		}
		super.dispose();
	}
	
}
