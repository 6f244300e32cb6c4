/*
 * Loads the coefficient editor's localized texts once from the coefficientDic resource bundle into
 * public string constants, such as labels, tooltips, questions and dialog names. The bundle is
 * resolved for the default locale when the class is initialized, and each constant is then read
 * from it by key in the same static initialization. Every member is static, so the class is used
 * without creating instances.
 */
package com.teldenex.ui.coefficient.dialog.view;

import java.util.ResourceBundle;

public abstract class CoefficientDic {

	/**
	 * This field must stay above the constants. Static initializers run in textual order, so if it
	 * were moved below them, getText would read a null bundle. If the bundle itself cannot be
	 * found, getBundle throws MissingResourceException and the class fails to load.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/ui/coefficient/dialog/view/coefficientDic");
	
	/**
	 * getString throws MissingResourceException for an absent key. Since it runs during static
	 * initialization, a single missing key stops the whole class from loading.
	 */
	private static String getText(String key) {
		return bundle.getString(key);
	}
	
	/**
	 * The values are fixed at class load, so changing the locale later does not change these
	 * texts.
	 */
	public static final String GRAPH_MEAN = getText("graph.mean");
	
	public static final String GRAPH_TYPE_LINES = getText("graph.type.lines");

	public static final String COEFFICIENT_EDITOR_IS_ACYCLIC = getText("coefficient.editor.is.acyclic");

	public static final String ASK_CHANGE_TYPE_CURVE = getText("ask.change.type.curve");

	public static final String GRAPH_TYPE_HISTOGRAM = getText("graph.type.histogram");

	public static final String COEFFICIENT_EDITOR_IS_CYCLIC = getText("coefficient.editor.is.cyclic");

	public static final String ASK_COEFFICIENT_MODIFIED = getText("ask.coefficient.modified");

	public static final String BUTTON_APPLY = getText("button.apply");

	public static final String COEFFICIENT_EDITOR_DIALOG_NAME = getText("coefficient.editor.dialog.name");

	public static final String COEFFICIENT_EDITOR_PERIOD = getText("coefficient.editor.period");

	public static final String GRAPH_TYPE_CURVE = getText("graph.type.curve");

	public static final String COEFFICIENT_EDITOR_NAME = getText("coefficient.editor.name");

	public static final String VALUE_PREVIOUS_NAME_TOOLTIPTEXT = getText("value.previous.name.tooltiptext");

	public static final String VALUE_CURRENT_NAME_TOOLTIPTEXT = getText("value.current.name.tooltiptext");

	public static final String COEFFICIENT_EDITOR_GRAPH_TYPE = getText("coefficient.editor.graph.type");

	public static final String CHANGE_TYPE_CURVE = getText("change.type.curve");

	public static final String TOTAL_DAYS_REFRESH_TOOLTIPTEXT = getText("total.days.refresh.tooltiptext");

	public static final String COEFFICIENT_EDITOR_INTERVAL = getText("coefficient.editor.interval");

	public static final String TOTAL_DAYS = getText("total.days");

	public static final String COEFFICIENT_EDITOR_NUMBER_PERIODS = getText("coefficient.editor.number.periods");

	public static final String GRAPH_ACTUAL = getText("graph.actual");

	public static final String CONFIRM = getText("confirm");

	public static final String ASK_CHANGE_COEFFICIENT_NAME = getText("ask.change.coefficient.name");

	public static final String COEFFICIENT_WAS_MODIFIED = getText("coefficient.was.modified");

	public static final String COEFFICIENT_EDITOR_IS_CYCLIC_FIX = getText("coefficient.editor.is.cyclic.fix");
	
	public static final String COEFFICIENT_EDITOR_DATE_OF_APPLICATION = getText("coefficient.editor.date.of.application");

}
