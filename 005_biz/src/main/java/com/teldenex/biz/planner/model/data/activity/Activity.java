/*
 * Bundles an activity's model, load, planning and results data, fixed at construction; its id is
 * the model data's id.
 */
package com.teldenex.biz.planner.model.data.activity;

import com.teldenex.biz.model.Identifiable;
import com.teldenex.commons.check.Assert;

public class Activity implements Identifiable {

	private final LoadData loadData;

	private final ModelData modelData;

	private final PlanningData planningData;

	private final ResultsData resultsData;

	public Activity(ModelData md, LoadData ld, PlanningData pd, ResultsData rd) {

		// Only md is checked, because getId reads it; the other three parts may be null.
		Assert.notNull(md);

		this.modelData = md;

		this.loadData = ld;

		this.planningData = pd;

		this.resultsData = rd;
	}

	public LoadData getLoadData() {
		return this.loadData;
	}

	public ModelData getModelData() {
		return this.modelData;
	}

	public PlanningData getPlanningData() {
		return this.planningData;
	}

	public ResultsData getResultsData() {
		return this.resultsData;
	}

	@Override
	public String getId() {
		return this.modelData.getId();
	}

}
