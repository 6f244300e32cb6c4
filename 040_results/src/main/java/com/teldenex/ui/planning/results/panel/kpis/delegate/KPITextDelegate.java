package com.teldenex.ui.planning.results.panel.kpis.delegate;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.planning.results.panel.kpis.enums.KPIPrefs;

public class KPITextDelegate {

	
	/**
	 * Kept for subclasses. Neither method here reads it.
	 */
	protected Context context;
	protected Class  kpiType;
	
	public KPITextDelegate(Class kpiType, Context context) {
		super();
		this.context = context;
		this.kpiType = kpiType;
	}
	
	/**
	 * Returns the KPI label to display on the chart title (empty as default
	 * case).
	 */
	public String getTitle() {

		// Same lookup as the chart title, so a text and a chart for one KPI type share their
		// title.
		KPIPrefs prefs = KPIPrefs.fromKPIType(kpiType);
		if (prefs != null) {
			return prefs.getText();
		}
		return "";
	}
	
	/**
	 * Empty by default. Subclasses override it to show a value or message.
	 */
	public String getText(){
		return "";
	}
	
}
