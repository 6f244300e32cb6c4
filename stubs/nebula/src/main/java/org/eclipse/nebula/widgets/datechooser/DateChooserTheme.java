/*
 * Stand-in for the Nebula DateChooserTheme, an outside library that no Maven registry serves.
 * Written for this project from the calls its code makes.
 */
package org.eclipse.nebula.widgets.datechooser;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * The colours of a DateChooser. Each chooser copies the default theme when it is made. Colours
 * given as an int are SWT.COLOR_* constants.
 */
public class DateChooserTheme {

	private static DateChooserTheme defaultTheme = new DateChooserTheme();

	boolean gridVisible = true;

	Color focusColor = system(SWT.COLOR_RED);

	Color todayBackground = system(SWT.COLOR_WIDGET_LIGHT_SHADOW);

	Color weekendForeground = system(SWT.COLOR_DARK_RED);

	Color selectedBackground = system(SWT.COLOR_LIST_SELECTION);

	Color selectedForeground = system(SWT.COLOR_LIST_SELECTION_TEXT);

	Color gridHeaderBackground = system(SWT.COLOR_WIDGET_BACKGROUND);

	Color headerBack = system(SWT.COLOR_TITLE_BACKGROUND);

	Color adjascentForeground = system(SWT.COLOR_DARK_GRAY);

	Color extraMonthForeground = system(SWT.COLOR_LIST_BACKGROUND);

	private static Color system(int id) {
		return Display.getDefault().getSystemColor(id);
	}

	public static void setDefaultTheme(DateChooserTheme theme) {
		defaultTheme = theme;
	}

	static DateChooserTheme getDefaultTheme() {
		return defaultTheme;
	}

	/**
	 * @param gridVisible true to draw lines between the days
	 */
	public void setGridVisible(boolean gridVisible) {
		this.gridVisible = gridVisible;
	}

	/**
	 * @param focusColor the frame around the day that has the focus
	 */
	public void setFocusColor(Color focusColor) {
		this.focusColor = focusColor;
	}

	public void setTodayBackground(Color todayBackground) {
		this.todayBackground = todayBackground;
	}

	public void setTodayBackground(int colorId) {
		this.todayBackground = system(colorId);
	}

	/**
	 * @param weekendForeground the text of Saturdays and Sundays
	 */
	public void setWeekendForeground(Color weekendForeground) {
		this.weekendForeground = weekendForeground;
	}

	public void setSelectedBackground(Color selectedBackground) {
		this.selectedBackground = selectedBackground;
	}

	public void setSelectedForeground(Color selectedForeground) {
		this.selectedForeground = selectedForeground;
	}

	/**
	 * @param colorId the background of the row of day names
	 */
	public void setGridHeaderBackground(int colorId) {
		this.gridHeaderBackground = system(colorId);
	}

	/**
	 * @param colorId the background of the title (month and year)
	 */
	public void setHeaderBack(int colorId) {
		this.headerBack = system(colorId);
	}

	/**
	 * @param colorId the text of the days of the month before, shown in the first row
	 */
	public void setAdjascentForeground(int colorId) {
		this.adjascentForeground = system(colorId);
	}

	/**
	 * @param extraMonthForeground the text of the days of the month after, shown in the last rows
	 */
	public void setExtraMonthForeground(Color extraMonthForeground) {
		this.extraMonthForeground = extraMonthForeground;
	}
}
