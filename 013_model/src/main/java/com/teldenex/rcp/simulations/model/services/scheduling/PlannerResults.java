/*
 * Holds a mutable KPI map through a getter and setter pair.
 */
package com.teldenex.rcp.simulations.model.services.scheduling;

import com.teldenex.rcp.simulations.model.services.kpi.KPIMap;

public interface PlannerResults {
	KPIMap getContributedKPIs();
	
	void setContributedKPIs(KPIMap kpis);
}
