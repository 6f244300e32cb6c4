/*
 * Reads the days-to-finish and task name lists from a DashboardDaysToFinishModel once, at
 * construction, and gives the chart an emptiness check and array copies; a null model leaves both
 * lists null.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.dashboard;

import com.teldenex.rcp.simulations.ui.chart.model.DashboardDaysToFinishModel;

import java.util.List;

import org.apache.log4j.Logger;

public class DashboardDaysToFinishInternalModel {

	private static final Logger logger = Logger
			.getLogger(DashboardDaysToFinishInternalModel.class);

	private final DashboardDaysToFinishModel model;

	private List<Double> daysToFinishList;
	private List<String> nameList;

	protected DashboardDaysToFinishInternalModel(DashboardDaysToFinishModel model) {
		this.model = model;

		if (model != null) {
			daysToFinishList = model.getDaysToFinishList();
			nameList = model.getTaskNameList();
		}
	}

	/**
	 * Only the days list is checked: null or zero size means empty, and the name list plays no
	 * part.
	 */
	protected boolean isEmpty() {
		if (daysToFinishList == null || daysToFinishList.size() <= 0) {
			return true;
		}

		return false;
	}

	/**
	 * Copies in order; a null list gives a zero-length array, as does getDaysToFinish.
	 */
	protected String[] getTaskNames() {
		if (nameList != null) {
			String[] array = new String[nameList.size()];
			for (int i = 0; i < nameList.size(); i++) {
				array[i] = nameList.get(i);
			}
			return array;
		}

		return new String[0];
	}

	protected Double[] getDaysToFinish() {
		if (daysToFinishList != null) {
			Double[] array = new Double[daysToFinishList.size()];
			for (int i = 0; i < daysToFinishList.size(); i++) {
				array[i] = daysToFinishList.get(i);
			}
			return array;
		}

		return new Double[0];
	}

}
