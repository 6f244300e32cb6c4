/*
 * Extends the v2_0 KPI tag so that written scheduler results carry a kpis child, and read ones get
 * their KPI map back.
 */
package com.teldenex.services.core.data.xml.tag.v2_1.kpis;

import com.teldenex.biz.planner.SchedulerData;

public class KpiTag extends com.teldenex.services.core.data.xml.tag.v2_0.kpis.KpiTag {

	public KpiTag() {
		super();
	}

	public KpiTag(SchedulerData results) {
		super(results);
		addSubTag(new KPIsTag(results.getKPIs()));
	}

	public void setKPIs( KPIsTag kpis) {

		// Copies the read map into the inherited ssd object.
		this.ssd.setKPIs(kpis.getContent());
	}

}
