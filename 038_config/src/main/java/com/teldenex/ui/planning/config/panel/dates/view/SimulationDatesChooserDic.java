/*
 * Loads the chooser's labels, tooltips and validation messages from a resource bundle once, when
 * the class is initialised. Each constant is read by key through getText. A missing bundle or key
 * throws during class initialisation, so every listed key must exist in the bundle. The class is
 * used only through its static constants.
 */
package com.teldenex.ui.planning.config.panel.dates.view;

import java.util.ResourceBundle;

public abstract class SimulationDatesChooserDic {

	private static ResourceBundle bundle = ResourceBundle
			.getBundle("com/teldenex/ui/planning/config/panel/dates/view/simulationDatesChooserDic");

	private static String getText(String key) {
		return bundle.getString(key);
	}

	public static final String LABEL_START_DATE = getText("label.start.date"); //$NON-NLS-1$
	public static final String LABEL_END_DATE = getText("label.end.date"); //$NON-NLS-1$
	public static final String VALIDATION_START_DATE_MESSAGE = getText("validation.start.date.message"); //$NON-NLS-1$
	public static final String LABEL_INITIAL_DATE_TOOLTIP = getText("label.initial.date.tooltip"); //$NON-NLS-1$
	public static final String LABEL_START_DATE_TOOLTIP =  getText("label.start.date.tooltip"); //$NON-NLS-1$
	public static final String LABEL_END_DATE_TOOLTIP = getText("label.end.date.tooltip"); //$NON-NLS-1$
	public static final String LABEL_INITIAL_DATE = getText("label.initial.date"); //$NON-NLS-1$
	public static final String VALIDATION_END_DATE_MESSAGE = getText("validation.end.date.message"); //$NON-NLS-1$
	public static final String VALIDATION_TITLE_PROBLEM = getText("validation.title.problem"); //$NON-NLS-1$
}
