/*
 * Holds the two resource planners being compared and the currently chosen curve filter. It only
 * stores them: the planners are fixed at construction and the filter can be replaced at any time.
 */
package com.teldenex.ui.finance.cashflow.comparator.model;

import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;

public class CashFlowComparatorModel {

	private ResourcePlanner	planner;
	private ResourcePlanner	planner2;

	/**
	 * Null until setFilter is called.
	 */
	private CurveFilter filter;

	public CashFlowComparatorModel(ResourcePlanner planner, ResourcePlanner planner2) {
		this.planner = planner;
		this.planner2 = planner2;
	}

	public ResourcePlanner getPlanner() {
		return planner;
	}

	public ResourcePlanner getPlanner2() {
		return planner2;
	}

	public void setFilter(CurveFilter filter){
		this.filter = filter;
	}

	public CurveFilter getFilter(){
		return filter;
	}
}
