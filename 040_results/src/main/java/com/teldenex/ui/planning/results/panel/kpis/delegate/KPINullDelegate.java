/*
 * Text delegate whose title still comes from the inherited KPI preference lookup, while its text
 * is always the insufficient-data message instead of the parent's empty string.
 */
package com.teldenex.ui.planning.results.panel.kpis.delegate;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.views.filter.kpi.res.KPIResources;

public class KPINullDelegate extends KPITextDelegate {

	/**
	 * Hands the type and context to the parent, which stores them for the title lookup.
	 */
	public KPINullDelegate(Class kpiType, Context context) {
		super(kpiType, context);
	}
	
	@Override
	public String getText(){
		return KPIResources.KPI_INSUFFICIENTDATA;
	}
}
