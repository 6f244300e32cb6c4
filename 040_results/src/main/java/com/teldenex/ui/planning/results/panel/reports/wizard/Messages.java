/*
 * Supplies the report wizard's and resource selection page's user-visible text as string constants
 * read from one resource bundle. The bundle is loaded when the class is initialised, and each
 * constant is then filled in by looking up its key. Every string is therefore fixed for the life
 * of the class loader, in the locale that was the default at that moment. A missing bundle or key
 * shows up as a failed class initialisation on the first access to any constant, not where the
 * text is displayed.
 */
package com.teldenex.ui.planning.results.panel.reports.wizard;

import java.util.ResourceBundle;

/**
 * NLS Object
 */
public abstract class Messages {
	/**
	 * Must stay declared above every constant: static initialisers run in source order, so a
	 * constant placed before this field would call getText while bundle is still null and fail
	 * with a NullPointerException. getBundle picks the variant for the default locale, falls back
	 * to the base file, and throws MissingResourceException if no bundle is found.
	 */
	private static ResourceBundle bundle = ResourceBundle
			.getBundle("com/teldenex/ui/planning/results/panel/reports/wizard/messages");

	// ----message for ReportPage ----------/
	public static final String REPORTPAGE_OPT_CASH_FLOW = getText("ReportPage_opt_cash_flow"); //$NON-NLS-1$

	public static final String REPORTPAGE_OPT_GOALS = getText("ReportPage_opt_goals"); //$NON-NLS-1$

	public static final String REPORTPAGE_11 = getText("ReportPage_11"); //$NON-NLS-1$

	public static final String REPORTPAGE_12 = getText("ReportPage_12"); //$NON-NLS-1$

	/**
	 * Keys are passed exactly as written, so their mixed spellings (upper-case, underscore and
	 * dotted forms) must match the properties file character for character. Renaming a constant
	 * changes nothing at runtime, but editing a key string changes which entry is read.
	 */
	public static final String WIZARD_REPORT_PLANNING = getText("WIZARD_REPORT_PLANNING"); //$NON-NLS-1$

	public static final String WIZARD_REPORT_GOALS = getText("WIZARD_REPORT_GOALS"); //$NON-NLS-1$

	public static final String REPORTPAGE_PAGE_DESC = getText("ReportPage_page_desc"); //$NON-NLS-1$

	public static final String WIZARD_REPORT_CASH_FLOW = getText("WIZARD_REPORT_CASH_FLOW"); //$NON-NLS-1$

	public static final String REPORTPAGE_SHOW_SAVEAS = getText("ReportPage_show_saveas"); //$NON-NLS-1$

	public static final String REPORTPAGE_LBL_BROWSE = getText("ReportPage_lbl_browse"); //$NON-NLS-1$

	public static final String WIZARD_REPORT_SCENARIO = getText("WIZARD_REPORT_SCENARIO"); //$NON-NLS-1$

	public static final String REPORTPAGE_OPT_KPIS = getText("ReportPage_opt_kpis"); //$NON-NLS-1$

	public static final String WIZARD_REPORT_RESOURCE_USAGE = getText("WIZARD_REPORT_RESOURCE_USAGE"); //$NON-NLS-1$

	public static final String REPORTPAGE_PAGE_TITLE = getText("ReportPage_page_title"); //$NON-NLS-1$

	public static final String REPORTWIZARD_GENERATOR = getText("ReportWizard_generator"); //$NON-NLS-1$

	public static final String REPORTPAGE_LBL_CATEGORY = getText("ReportPage_lbl_category"); //$NON-NLS-1$

	public static final String REPORTPAGE_OPT_PLANNING = getText("ReportPage_opt_planning"); //$NON-NLS-1$

	public static final String REPORTPAGE_OPT_ORIENTATION = getText("ReportPage_opt_orientation"); //$NON-NLS-1$

	public static final String WIZARD_REPORT_SELECTION_TITLE = getText("WIZARD_REPORT_SELECTION_TITLE"); //$NON-NLS-1$

	public static final String WIZARD_REPORT_COMBINED = getText("WIZARD_REPORT_COMBINED"); //$NON-NLS-1$

	public static final String REPORTPAGE_OPT_SCHEDULING = getText("ReportPage_opt_scheduling"); //$NON-NLS-1$

	public static final String REPORTPAGE_OPT_SCENARIO = getText("ReportPage_opt_scenario"); //$NON-NLS-1$

	public static final String REPORTPAGE_OPT_FORMAT = getText("ReportPage_opt_format"); //$NON-NLS-1$

	public static final String REPORTPAGE_OPT_RESOURCE_USAGE = getText("ReportPage_opt_resource_usage"); //$NON-NLS-1$

	public static final String REPORTPAGE_LBL_FILE = getText("ReportPage_lbl_file"); //$NON-NLS-1$

	public static final String REPORTPAGE_LBL_RES_USG_GRANULARITY = getText("ReportPage_lbl_res_usg_granularity"); //$NON-NLS-1$

	public static final String WIZARD_REPORT_SCHEDULING = getText("WIZARD_REPORT_SCHEDULING"); //$NON-NLS-1$

	public static final String WIZARD_REPORT_RESOURCE_PLANNING = getText("WIZARD_REPORT_RESOURCE_PLANNING"); //$NON-NLS-1$

	public static final String REPORTPAGE_DOTS = getText("ReportPage_dots"); //$NON-NLS-1$

	public static final String WIZARD_REPORT_KPIS = getText("WIZARD_REPORT_KPIS"); //$NON-NLS-1$

	public static final String REPORTPAGE_LBL_FILE_POINTS = getText("ReportPage_lbl_file_points"); //$NON-NLS-1$

	public static final String WIZARD_REPORT_TITLE = getText("WIZARD_REPORT_TITLE"); //$NON-NLS-1$

	public static final String REPORTPAGE_LBL_SECTIONS = getText("ReportPage_lbl_sections"); //$NON-NLS-1$

	public static final String WIZARD_REPORT_SELECTION_DESCRIPTION = getText("WIZARD_REPORT_SELECTION_DESCRIPTION"); //$NON-NLS-1$

	public static final String REPORTPAGE_OPT_SHOW_EMBEDDED = getText("ReportPage_opt_show_embedded"); //$NON-NLS-1$

	public static final String REPORTPAGE_OPT_ENCODING = getText("ReportPage_opt_encoding"); //$NON-NLS-1$

	public static final String REPORTPAGE_LBL_SAVE = getText("ReportPage_lbl_save"); //$NON-NLS-1$
	
	// ----messages for ResourceSelectionPage ----------/
	public static final String PAGE_NAME = getText("ResourceSelectionPage.page_name"); //$NON-NLS-1$

	/**
	 * These short names are shared by the whole class, so any page that uses TITLE or DESCRIPTION
	 * gets the resource selection text.
	 */
	public static final String TITLE = getText("ResourceSelectionPage.res_sel"); //$NON-NLS-1$

	public static final String DESCRIPTION = getText("ResourceSelectionPage.sel_res"); //$NON-NLS-1$
	
	public static final String END = getText("ResourceSelectionPage.end"); //$NON-NLS-1$
	
	public static final String START = getText("ResourceSelectionPage.start"); //$NON-NLS-1$
	
	// ----messages for ReportPage ----------/
	public static final String ALL_CATEGORIES = getText("ReportPage.AllCategories"); //$NON-NLS-1$

	/**
	 * ResourceBundle.getString throws MissingResourceException for an unknown key and never
	 * returns null. One absent entry therefore stops the whole class from initialising, and every
	 * later use of Messages fails with NoClassDefFoundError.
	 */
	private static String getText(String key) {
		return bundle.getString(key);
	}
}
