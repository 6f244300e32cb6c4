package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

public abstract class DiagnosticsDic {
	
	/**
	 * Same order rule: the bundle first, then the column names read from it.
	 */
	private static ResourceBundle		bundle	= ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/diagnosticsDic"); //$NON-NLS-1$
	public static final String DIAGNOSTIC_RESOURCES_NAME_COLUMN		= getText("diagnostic.resources.name.column");
	public static final String DIAGNOSTIC_ACTIVITIES_NAME_COLUMN	= getText("diagnostic.activities.name.column");

	/**
	 * @param key Le code de la chaine à récupérer.
	 * @return La chaine correspondant au code en paramètre.
	 */
	private static String getText(final String key) {
		return bundle.getString(key);
	}

}
