/*
 * Loads one resource bundle when the class is initialized and exposes each string it looks up as a
 * public static final constant for the report code. Each constant is filled by a call to getText,
 * so none is a compile-time constant. Other classes therefore read the value at run time rather
 * than holding a copied literal. Editing the properties file changes what callers see without
 * recompiling them. Initialization runs top to bottom: the bundle first, then each constant in
 * declaration order.
 */
package com.teldenex.rcp.simulations.report.birt;

import java.util.ResourceBundle;

/**
 *
 * Some useful messages resources
 * 
 */
public abstract class BirtMessages
{
	/**
	 * This field must stay above the constants. Static initializers run in textual order, so
	 * getText would see a null bundle if it came later. A missing properties file throws
	 * MissingResourceException here, which fails initialization of the class.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/report/birt/messages");

	/**
	 * This is abstract only so it has no instances; all members are static.
	 */
	private static String getText(String key)
	{
		// getString throws MissingResourceException for an absent key. Because every constant
		// below calls this during class initialization, one missing key makes the whole class
		// unusable, and later accesses throw NoClassDefFoundError.
		return bundle.getString(key);
	}

	/**
	 * Each value is looked up once, using the default locale at class load. Changing Locale
	 * afterwards does not change these strings.
	 */
	public static final String ENCODING_POWERPOINT = getText("Encoding_Powerpoint");
	/**
	 * Keys are case-sensitive and follow two naming styles, underscore-separated like this one and
	 * dotted like the label keys. Each key must match its entry in the properties file character
	 * for character.
	 */
	public static final String ENCODING_EXCEL = getText("Encoding_Excel");
	/**
	 * getString searches the bundle for the default locale first, then its parent bundles, so a
	 * key only needs to exist in one bundle of that chain.
	 */
	public static final String LABEL_SUCCESS = getText("label.success");
	public static final String EXCEPTION_LOADENGINE = getText("Exception_LoadEngine");
	public static final String SECTION_OVERVIEW = getText("section.overview");
	public static final String SECTION_SCHEDULING = getText("section.scheduling");
	public static final String LABEL_RESOURCE = getText("label.resource");
	public static final String LABEL_LOSTDAYS = getText("label.lostdays");
	public static final String LABEL_ROLEUSAGE = getText("label.roleusage");
	public static final String LABEL_PROJECTS = getText("label.projects");
	public static final String LABEL_EXTENSIONRATIO = getText("label.extensionratio");
	public static final String LABEL_NOMINALCAPACITY = getText("label.nominalcapacity");
	/**
	 * The Format_ keys are spread through the list rather than grouped. Declaration order affects
	 * only which missing key fails first, so a new constant can go anywhere below the bundle
	 * field.
	 */
	public static final String FORMAT_A3 = getText("Format_A3");
	public static final String EXCEPTION_NULLREPORT = getText("Exception_NullReport");
	public static final String FORMAT_A4 = getText("Format_A4");
	/**
	 * This is looked up like any other key; nothing in this class parses or checks the text it
	 * holds.
	 */
	public static final String INTERNAL_SUPPORTEDFORMATS = getText("Internal_SupportedFormats");
	public static final String ENCODING_PDF = getText("Encoding_PDF");
	public static final String LABEL_DURATION = getText("label.duration");
	public static final String LABEL_CUMULATEDVALUE = getText("label.cumulatedvalue");
	public static final String LABEL_RESULTSPERIOD = getText("label.resultsperiod");
	public static final String INTERNAL_EXCEPTIONNULLTASK = getText("Internal_ExceptionNullTask");
	public static final String LABEL_ROLESKILLS = getText("label.roleskills");
	public static final String LABEL_VALUE = getText("label.value");
	public static final String LABEL_TASK = getText("label.task");
	public static final String LABEL_TOTAL = getText("label.total");
	public static final String LABEL_RESOURCES = getText("label.resources");
	public static final String LABEL_REMAININGEFFORT = getText("label.remainingeffort");
	public static final String LABEL_SKILLUSAGE = getText("label.skillusage");
	public static final String LABEL_ESTIMATEDINCOME = getText("label.estimatedincome");
	public static final String LABEL_PROJECT = getText("label.project");
	public static final String LABEL_USAGE = getText("label.usage");
	/**
	 * Dots in a key are ordinary characters to ResourceBundle, so label.usage.ineff is a flat key,
	 * not a child of label.usage.
	 */
	public static final String LABEL_USAGE_INEFF = getText("label.usage.ineff");
	public static final String LABEL_INEFFECTIVE = getText("label.ineffective");
	public static final String FORMAT_LETTER = getText("Format_Letter");
	public static final String LABEL_REALCAPACITY = getText("label.realcapacity");
	/**
	 * Like every constant here, the chart title is plain text; any formatting is left to the code
	 * that reads it.
	 */
	public static final String CHART_TITLE_MONTHLYCUMULATEDCASHFLOW = getText("chart.title.monthlycumulatedcashflow");
	public static final String ENCODING_HTML = getText("Encoding_HTML");
	public static final String LABEL_INTERVAL = getText("label.interval");
	public static final String LABEL_UNFINISHEDTASKS = getText("label.unfinishedtasks");
	/**
	 * Constants are all the same type and carry no ordering between them, so the blank-line break
	 * below is only visual.
	 */
	public static final String LABEL_LOAD = getText("label.load");
	/**
	 * The numbered ENCODING_ keys supply the file extensions passed to the Encoding constants.
	 */
	public static final String ENCODING_7 = getText("Encoding_7");
	/**
	 * The numbered keys are declared out of numeric order (7, 9, then 5, 3, 1). Lookup is by exact
	 * key, so the order has no effect on the values.
	 */
	public static final String ENCODING_9 = getText("Encoding_9");
	/**
	 * Mixed case matters here: a properties entry named section.kpis would not match and would
	 * abort class initialization.
	 */
	public static final String SECTION_KPIS = getText("section.KPIs");
	public static final String ENCODING_5 = getText("Encoding_5");
	public static final String LABEL_STARTDATE = getText("label.startdate");
	public static final String SECTION_RESOURCEUSAGE = getText("section.resourceusage");
	public static final String LABEL_DATE = getText("label.date");
	public static final String LABEL_FROM = getText("label.from");
	public static final String LABEL_TO = getText("label.to");
	public static final String LABEL_PATH = getText("label.path");
	public static final String LABEL_ROLE = getText("label.role");
	public static final String LABEL_TASKS_DESCRIPTION = getText("label.tasks.description");
	/**
	 * Weekday names come from the bundle, not from the JDK's locale date symbols. Translating them
	 * means adding each key to the localized properties file.
	 */
	public static final String LABEL_MONDAY = getText("label.monday");
	public static final String LABEL_TUESDAY = getText("label.tuesday");
	public static final String LABEL_WEDNESDAY = getText("label.wednesday");
	public static final String LABEL_THURSDAY = getText("label.thursday");
	public static final String LABEL_FRIDAY = getText("label.friday");
	public static final String LABEL_SATURDAY = getText("label.saturday");
	public static final String LABEL_SUNDAY = getText("label.sunday");
	public static final String LABEL_DESCRIPTION = getText("label.description");
	public static final String SECTION_DAILYSCHEDULING = getText("section.dailyscheduling");
	/**
	 * Each numbered key is independent; a gap in the sequence, such as the missing even numbers,
	 * is fine as long as every listed key exists.
	 */
	public static final String ENCODING_3 = getText("Encoding_3");
	public static final String ENCODING_1 = getText("Encoding_1");
	public static final String SECTION_PLANNING = getText("section.planning");
	public static final String LABEL_ENDDATE = getText("label.enddate");
	public static final String CHART_TITLE_MONTHLYCASHFLOW = getText("chart.title.monthlycashflow");
	/**
	 * The value is taken as a single opaque string; nothing here splits it into parts.
	 */
	public static final String LABEL_PROJECTGROUPTASK = getText("label.projectgrouptask");
	public static final String LABEL_INTENSITY = getText("label.intensity");
	public static final String LABEL_TASKS = getText("label.tasks");
	public static final String LABEL_REMAININGCAPACITY = getText("label.remainingcapacity");
	/**
	 * This reads label.extratio, a different key from the label.extensionratio used earlier. Each
	 * constant reads only its own key, so the two values can differ.
	 */
	public static final String LABEL_EXTRATIO = getText("label.extratio");
	public static final String LABEL_VOLUME = getText("label.volume");
	public static final String LABEL_SUMMARY = getText("label.summary");
	public static final String ENCODING_WORD = getText("Encoding_Word");
	public static final String LABEL_REMAININGINCOME = getText("label.remainingincome");
	public static final String LABEL_ACHIEVEDRATE = getText("label.achievedrate");
	public static final String LABEL_PLANNINGPERIOD = getText("label.planningperiod");
	public static final String LABEL_QUANTITY = getText("label.quantity");
	public static final String LABEL_ID = getText("label.id");
	public static final String SECTION_SCENARIO = getText("section.scenario");
	public static final String LABEL_STATUS = getText("label.status");
	public static final String SECTION_CASHFLOW = getText("section.cashflow");
	/**
	 * The three orientation keys share the orientation. prefix; each is looked up separately, and
	 * every one must be present.
	 */
	public static final String ORIENTATION_AUTO = getText("orientation.auto");
	public static final String ORIENTATION_PORTRAIT = getText("orientation.portrait");
	public static final String ORIENTATION_LANDSCAPE = getText("orientation.landscape");
	public static final String LABEL_GOALS = getText("label.goals");
	public static final String LABEL_TARGETEND = getText("label.targetend");
	public static final String LABEL_DAYSDIFFERENCE = getText("label.daysdifference");
	/**
	 * As the last constant, this is initialized after all others. A missing key here still fails
	 * the whole class, even though every earlier lookup succeeded.
	 */
	public static final String LABEL_ACCOMPLISHEDGOALS = getText("label.accomplishedgoals");
}
