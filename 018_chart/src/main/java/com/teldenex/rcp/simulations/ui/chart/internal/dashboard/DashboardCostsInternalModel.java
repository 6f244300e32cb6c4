/*
 * Reads the task name, cost and income lists from a DashboardCostsModel once, at construction, and
 * gives the cost chart an emptiness check and array copies of each list. A null model leaves all
 * three lists null, which isEmpty reports as empty.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.dashboard;

import com.teldenex.rcp.simulations.ui.chart.model.DashboardCostsModel;

import java.util.List;

import org.apache.log4j.Logger;

public class DashboardCostsInternalModel {

	private static final Logger logger = Logger
			.getLogger(DashboardCostsInternalModel.class);

	private final DashboardCostsModel model;

	private List<String> nameList;
	private List<Double> costList;
	private List<Double> incomeList;

	/**
	 * Only the three list references are taken here; none of the getters consult the model again.
	 */
	protected DashboardCostsInternalModel(DashboardCostsModel model) {
		this.model = model;

		if (model != null) {
			nameList = model.getTaskNameList();
			costList = model.getCostList();
			incomeList = model.getIncomeList();
		}
	}

	protected boolean isEmpty() {
		// Empty when a list is missing, there are no costs, or the counts differ (e.g. 3 costs and
		// 2 incomes). The name count must match them too.
		if (nameList == null || costList == null || incomeList == null || costList.size() <= 0
				|| costList.size() != incomeList.size() || nameList.size() != costList.size()) {
			return true;
		}

		return false;
	}

	/**
	 * Copies in order, null entries included; a null list gives a zero-length array instead of
	 * null, and getCosts and getIncomes follow the same rule.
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

	protected Double[] getCosts() {
		if (costList != null) {
			Double[] array = new Double[costList.size()];
			for (int i = 0; i < costList.size(); i++) {
				array[i] = costList.get(i);
			}
			return array;
		}

		return new Double[0];
	}

	protected Double[] getIncomes() {
		if (incomeList != null) {
			Double[] array = new Double[incomeList.size()];
			for (int i = 0; i < incomeList.size(); i++) {
				array[i] = incomeList.get(i);
			}
			return array;
		}

		return new Double[0];
	}

}
