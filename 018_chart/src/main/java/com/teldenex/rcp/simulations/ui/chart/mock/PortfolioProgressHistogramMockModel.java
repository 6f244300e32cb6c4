/*
 * Mock histogram model whose only data is a list of five colors. The colors are taken one after
 * another from a single ColorPalette when the model is constructed, and isEmpty always reports
 * false.
 */
package com.teldenex.rcp.simulations.ui.chart.mock;

import com.teldenex.rcp.simulations.ui.chart.model.ChartModel;
import com.teldenex.rcp.simulations.ui.chart.resources.ColorPalette;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.graphics.Color;

public class PortfolioProgressHistogramMockModel implements ChartModel {

	/** Colors generated */
	private List<Color> colorList;

	/**
	 * Constructor
	 */
	public PortfolioProgressHistogramMockModel() {
		this.initColorList();
	}

	public List<Color> getColorList() {
		return this.colorList;
	}

	private void initColorList() {
		ColorPalette palette = new ColorPalette();
		this.colorList = new LinkedList<Color>();

		// Five successive getNextColor calls on the same palette instance.
		for (int i = 0; i < 5; i++) {
			this.colorList.add(palette.getNextColor());
		}
	}

	public boolean isEmpty() {
		return false;
	}

}
