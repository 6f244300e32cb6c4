/*
 * Provides the localized labels for the show/hide entries of sash form panes (diagnostic,
 * resources, KPIs, details, column filters, project manager, roles), each fetched once from its
 * own properties bundle when the class initializes.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

public abstract class SashFormHideItemsDic {
	 private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/sashFormHideItemsDic"); //$NON-NLS-1$
	
	private static String getText(String key) {
		return bundle.getString(key);
	}
	
	
	/**
	 * Values are fixed at class initialization, so a later change of the default locale does not
	 * alter them.
	 */
	public static final String SHOW_DIAGNOSTIC = SashFormHideItemsDic.getText("show.diagnostic");
	
	public static final String SHOW_RESOURCES = SashFormHideItemsDic.getText("show.resources");
	
	public static final String SHOW_KPIS = SashFormHideItemsDic.getText("show.kpis");
	
	public static final String SHOW_DETAILS = SashFormHideItemsDic.getText("show.details");
	
	public static final String SHOW_COLUMNS_FILTERS = SashFormHideItemsDic.getText("show.columns.filters");
	
	public static final String SHOW_PROJECTMANAGER = SashFormHideItemsDic.getText("show.projectmanager");
	
	public static final String SHOW_ROLES = SashFormHideItemsDic.getText("show.roles");
	
	
}
