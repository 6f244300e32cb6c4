/*
 * Owns one ActivityDataCurve created at construction; the getter returns that same instance each
 * time.
 */
package com.teldenex.biz.planner.model.data.activity;

import com.teldenex.biz.planner.model.curve.ActivityDataCurve;

public class ResultsData {

	private final ActivityDataCurve dataCurve;

	public ResultsData() {

		this.dataCurve = new ActivityDataCurve();
	}

	public ActivityDataCurve getActivityDataCurve() {
		return this.dataCurve;
	}

}
