/*
 * Holds the localized names and tooltip texts of the results tabs, such as the Gantt, KPI, report
 * and curve tabs, plus the output manager, all read from one properties bundle. Every constant is
 * filled by getText during class initialization, so all keys must exist in the bundle before the
 * class is first touched.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

/**
 * The Class ResultsTabDic.
 */
public abstract class ResultsTabDic {

	 /**
	  * Declared before the constants because static fields initialize in textual order, and the
	  * constants below need it to be non-null.
	  */
	 private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/resultsTabDic"); //$NON-NLS-1$
	
	/**
	 * getString throws MissingResourceException for an absent key. Because that happens inside
	 * static initialization, one absent key turns into an initialization error and leaves the
	 * whole class unusable, not just that text.
	 */
	private static String getText(String key) {
        return bundle.getString(key);
    }
	
	
	// ---- Tabs ----
	
	public static final String RESULTS_TAB_TOOLTIPTEXT = ResultsTabDic.getText("results.tab.tooltiptext");
	
	public static final String RESULTS_RESULTCURVES_TAB_TOOLTIPTEXT = ResultsTabDic.getText("results.resultcurves.tab.tooltiptext");
	
	public static final String RESULTS_KPI_TAB_TOOLTIPTEXT = ResultsTabDic.getText("results.kpi.tab.tooltiptext");
	
	public static final String RESULTS_REPORT_TAB_NAME = ResultsTabDic.getText("results.report.tab.name");
	
	public static final String RESULTS_GANTT_TAB_NAME = ResultsTabDic.getText("results.gantt.tab.name");
	
	public static final String RESULTS_TAB_NAME = ResultsTabDic.getText("results.tab.name");
	
	public static final String RESULTS_RESULTCURVES_TAB_NAME = ResultsTabDic.getText("results.resultcurves.tab.name");
	
	public static final String RESULTS_OUTPUTMANAGER_NAME = ResultsTabDic.getText("results.outputmanager.name");
	
	public static final String RESULTS_RESGANTT_TAB_NAME = ResultsTabDic.getText("results.resgantt.tab.name");
	
	public static final String RESULTS_RESGANTT_TAB_TOOLTIPTEXT = ResultsTabDic.getText("results.resgantt.tab.tooltiptext");
	
	public static final String RESULTS_OUTPUTMANAGER_TOOLTIPTEXT = ResultsTabDic.getText("results.outputmanager.tooltiptext");
	
	public static final String RESULTS_GANTT_TAB_TOOLTIPTEXT = ResultsTabDic.getText("results.gantt.tab.tooltiptext");
	
	public static final String RESULTS_REPORT_TAB_TOOLTIPTEXT = ResultsTabDic.getText("results.report.tab.tooltiptext");
	
	public static final String RESULTS_KPI_TAB_NAME = ResultsTabDic.getText("results.kpi.tab.name");
	
	public static final String RESULTS_TRACKING_CHARTS_TAB_NAME = ResultsTabDic.getText("results.trackingcharts.tab.name");
	
	public static final String RESULTS_TRACKING_CHARTS_TAB_TOOLTIPTEXT = ResultsTabDic.getText("results.trackingcharts.tab.tooltiptext");
	
}
