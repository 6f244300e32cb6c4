/*
 * Collects KPIs and contributed KPIs into one SavedSchedulerData created with the tag by passing
 * each map tag's content to it; getSavedSchedulerData returns that same instance.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.kpis;

import com.teldenex.biz.planner.SavedSchedulerData;
import com.teldenex.services.core.data.xml.tag.IKpiTag;

public class KpiTag implements IKpiTag {

	protected SavedSchedulerData ssd;

	public KpiTag() {
		super();
		ssd = new SavedSchedulerData();
	}

	public void setKPIs(final KPIsTag kpis) {
		ssd.setKPIs(kpis.getContent());
	}

	public void setContributedKPIs(final ContributedKPIsTag kpis) {
		ssd.setContributedKPIs(kpis.getContent());
	}

	@Override
	public SavedSchedulerData getSavedSchedulerData() {
		return ssd;
	}

}
