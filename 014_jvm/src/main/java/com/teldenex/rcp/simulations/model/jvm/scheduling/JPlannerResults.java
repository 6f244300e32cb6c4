package com.teldenex.rcp.simulations.model.jvm.scheduling;

import com.teldenex.rcp.simulations.model.jvm.entity.IJObject;
import com.teldenex.rcp.simulations.model.services.kpi.KPIMap;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;

/**
 * The results kept from the last planning of a context (facade planner results): the KPIs the
 * planning contributed, as key/value strings.
 */
public class JPlannerResults implements PlannerResults, IJObject {

	private final com.teldenex.services.facade.PlannerResults results;

	public JPlannerResults(com.teldenex.services.facade.PlannerResults results) {
		this.results = results;
	}

	@Override
	public KPIMap getContributedKPIs() {
		return results.getContributedKPIs() == null ? new KPIMap() : new KPIMap(results.getContributedKPIs());
	}

	@Override
	public void setContributedKPIs(KPIMap kpis) {
		results.setContributedKPIs(kpis == null ? null : kpis.getRawMap());
	}

	@Override
	public com.teldenex.services.facade.PlannerResults getInnerObject() {
		return results;
	}
}
