/*
 * Loads the calendar view's localized texts from one resource bundle and exposes them as public
 * constants, all resolved once when the class is first initialized. Static fields initialize in
 * textual order, so the bundle field sits above the constants that read it through getText.
 */
package com.teldenex.ui.schedule.views.calendar.res;

import java.util.ResourceBundle;

import org.eclipse.osgi.util.NLS;

public class CalendarResources extends NLS {

	/**
	 * Must stay declared above every constant. If it were moved below them, getText would run
	 * while this field is still null and class initialization would fail.
	 */
	private static ResourceBundle bundle =
	    ResourceBundle.getBundle("com/teldenex/ui/schedule/views/calendar/res/calendar");

	/**
	 * Returns the text corresponding to the specified key.
	 * 
	 * @param key
	 * @return text corresponding to key
	 */
	private static String getText(final String key) {
		// ResourceBundle.getString throws MissingResourceException for an absent key. Because each
		// constant calls this during static initialization, one missing key stops the whole class
		// from loading.
		return bundle.getString(key);
	}

	//Calendar View Strings
	public static final String DAY_MONDAY = getText("day.monday");
	public static final String DAY_FRIDAY = getText("day.friday");
	public static final String DAY_WEDNESDAY = getText("day.wednesday");
	public static final String DAY_SATURDAY = getText("day.saturday");
	public static final String CALENDAR_NAME = getText("calendar.name");
	public static final String WORKING_DAYS = getText("working.days");
	public static final String NON_WORKING_DAYS = getText("non.working.days");
	public static final String WORKING_DAYS_TOOLTIPTEXT = getText("working.days.tooltiptext");
	public static final String NON_WORKING_DAYS_TOOLTIPTEXT = getText("non.working.days.tooltiptext");
	public static final String DAY_THURSDAY = getText("day.thursday");
	public static final String DAY_TUESDAY = getText("day.tuesday");
	public static final String BANKHOLIDAYS_ERROR_TEXT = getText("bankholidays.error.text");
	public static final String DAY_SUNDAY = getText("day.sunday");
	public static final String BANKHOLIDAYS_ERROR_TITLE = getText("bankholidays.error.title");
	public static final String CALENDAR_DIALOG_TITLE = getText("calendar.dialog.title");
	public static final String INTERVAL = getText("interval");
	public static final String FROM = getText("from");
	public static final String TO = getText("to");
	public static final String INTERVAL_OPEN = getText("interval.open");
	public static final String INTERVAL_CLOSE = getText("interval.close");
	public static final String INTERVAL_START = getText("interval.start");
	public static final String INTERVAL_FINISH = getText("interval.finish");

	/**
	 * Title and message of the error box that CalendarView.validate opens when the end date is not
	 * after the start date.
	 */
	public static final String INVALID_TEXT = getText("invalid.text");
	public static final String INVALID_MSG = getText("invalid.msg");

}
