package com.teldenex.rcp.simulations.toolbar.interval.chooser;

import java.util.ResourceBundle;

/** Interval chooser dictionary */
public abstract class IntervalChooserDic {

	// message bundle
	private static ResourceBundle bundle = ResourceBundle.
	getBundle("com/teldenex/rcp/simulations/toolbar/interval/chooser/intervalChooserDic"); //$NON-NLS-1$

	// return text from message bundle based on key
	private static String getText(String key) {
		// getString throws MissingResourceException for an absent key. The constants call this
		// during class initialization, so one missing key stops the class from loading. The bundle
		// is declared above the constants so it is set before they run.
		return bundle.getString(key);
	}

	/** Last day of view */
	public static final String DATE_END = getText("date.end"); //$NON-NLS-1$

	/** Days */
	public static final String DATE_DAYS = getText("date.days"); //$NON-NLS-1$

	/** Last day of view tooltip */
	public static final String DATE_END_TOOLTIPTEXT = getText("date.end.tooltiptext"); //$NON-NLS-1$

	/** Initial day of view tooltip */
	public static final String DATE_INITIAL_TOOLTIPTEXT = getText("date.initial.tooltiptext"); //$NON-NLS-1$

	/** First day of view tooltip */
	public static final String DATE_START_TOOLTIPTEXT = getText("date.start.tooltiptext"); //$NON-NLS-1$

	/** First day of view */
	public static final String DATE_START = getText("date.start"); //$NON-NLS-1$

	/** Day */
	public static final String DATE_D = getText("date.d"); //$NON-NLS-1$

	/** Initial day of view */
	public static final String DATE_INITIAL = getText("date.initial"); //$NON-NLS-1$
	
}
