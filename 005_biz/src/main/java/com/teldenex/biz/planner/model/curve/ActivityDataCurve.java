/*
 * Collects AffectationData entries in arrival order; duplicates and null entries are kept as
 * given.
 */
package com.teldenex.biz.planner.model.curve;

import java.util.LinkedList;
import java.util.List;

public class ActivityDataCurve {

	private final List<AffectationData> list = new LinkedList<AffectationData>();

	public void addAffectationData(AffectationData data) {
		this.list.add(data);
	}

}
