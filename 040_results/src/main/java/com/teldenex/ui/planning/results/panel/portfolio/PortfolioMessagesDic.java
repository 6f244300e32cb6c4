/*
 * Holds the portfolio toolbar's localized texts as constants, each read once from the
 * portfolioMessagesDic resource bundle when the class loads.
 */
package com.teldenex.ui.planning.results.panel.portfolio;

import java.util.ResourceBundle;

public abstract class PortfolioMessagesDic {
	/**
	 * Declared above the constants because static fields initialize in text order; placed below
	 * them, getText would find bundle still null.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/ui/planning/results/panel/portfolio/portfolioMessagesDic");
	
	private static String getText(final String key) {
		return bundle.getString(key);
	}
	
	/**
	 * ResourceBundle.getString throws MissingResourceException for an absent key, which makes
	 * class initialization fail.
	 */
	public static final String TOOLBAR_DATEPICKER_ERROR = getText("toolbar.datepicker.error");
	public static final String TOOLBAR_LABEL_PROJECT = getText("toolbar.label.project");
	public static final String TOOLBAR_LABEL_REALIZED = getText("toolbar.label.realized");
	public static final String TOOLBAR_LABEL_CUMULATED = getText("toolbar.label.cumulated");
	public static final String TOOLBAR_LABEL_PROGRESS = getText("toolbar.label.progress");
}
