/*
 * Mock single-project progress model built entirely in the constructor. It holds 31 consecutive
 * day dates, one load value per date, one color, a current day, and start and end dates around the
 * same span. The getters return the stored arrays and objects directly rather than copies.
 */
package com.teldenex.rcp.simulations.ui.chart.mock;

import com.teldenex.rcp.simulations.ui.chart.model.ChartModel;
import com.teldenex.rcp.simulations.ui.chart.resources.ColorPalette;

import org.eclipse.birt.chart.util.CDateTime;
import org.eclipse.swt.graphics.Color;

/**
 * Mock to overview the Portfolio Progress Chart for a single project
 */
public class PortfolioProgressSingleMockModel implements ChartModel {

	private CDateTime[] dateList;

	private Double[] projectLoad;

	private CDateTime currentDay;

	private Color color;

	private CDateTime startDate;

	private CDateTime endDate;

	public PortfolioProgressSingleMockModel() {
		this.initDateList();
		this.initProjectLoad();
		this.initColor();

		this.currentDay = new CDateTime(2008, 5, 16);
		this.startDate = new CDateTime(2008, 5, 1);
		this.endDate = new CDateTime(2008, 5, 31);
	}

	public CDateTime getLastRealizedDay() {
		return this.currentDay;
	}

	public Color getColor() {
		return this.color;
	}

	public CDateTime[] getDateList() {
		return this.dateList;
	}

	public Double[] getProjectLoadValues() {
		return this.projectLoad;
	}

	private void initDateList() {
		// The array length of 31 fixes the number of days, and projectLoad holds exactly 31
		// entries so that each value pairs with one date by index.
		this.dateList = new CDateTime[31];
		for (int i = 0; i < this.dateList.length; i++) {
			this.dateList[i] = new CDateTime(2008, 5, i + 1);
		}
	}

	private void initProjectLoad() {
		// Nondecreasing from 0, reaching 100 at index 14 and staying at 100 through index 30.
		this.projectLoad = new Double[] { 0d, 4.55d, 9.09d, 18.18d, 27.27d, 45.45d, 54.55d, 59.01d, 63.64d, 68.18d,
				90.91d, 90.91d, 90.91d, 95.45d, 100d, 100d, 100d, 100d, 100d, 100d, 100d, 100d, 100d, 100d, 100d,
				100d, 100d, 100d, 100d, 100d, 100d };
	}

	private void initColor() {
		// Takes the first color of a freshly created palette.
		this.color = new ColorPalette().getNextColor();
	}

	public CDateTime getEndDate() {
		return this.endDate;
	}

	public CDateTime getStartDate() {
		return this.startDate;
	}

	public boolean isEmpty() {
		return false;
	}

}
