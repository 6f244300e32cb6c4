/*
 * Holds localized texts for main-menu commands, update-site messages, yes/no answers and clipboard
 * actions, loaded as constants from one resource bundle at class initialization.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

public abstract class General {

	/**
	 * Must stay above the constants: static fields initialize in order, and getText needs the
	 * bundle already loaded.
	 */
	private static ResourceBundle	bundle		= ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/general"); //$NON-NLS-1$

	// commandes du menu principale
	public static final String		OPENMAINEDITOR		= getText("openmaineditor"); //$NON-NLS-1$
	public static final String		OPENPROGRESSEDITOR	= getText("openprogresseditor"); //$NON-NLS-1$
	public static final String		UPDATESITE			= getText("updatesite"); //$NON-NLS-1$
	public static final String		RENAME				= getText("rename"); //$NON-NLS-1$
	public static final String		ABOUT				= getText("about");
	public static final String		GUIDELINE			= getText("guideline");

	/**
	 * Bundle keys are case-sensitive, so these capitalized keys must match the properties entries
	 * exactly.
	 */
	public static final String		WARNING				= getText("Warning");
	public static final String		UPDATESITE_UNAVAILABLE	= getText("updatesite.unavailable");
	public static final String		YES					= getText("Yes");
	public static final String		NO					= getText("No");
	public static final String		HIDE				= getText("hide");

	public static final String PASTE = getText("paste");

	public static final String CHECKUPDATE = getText("checkupdate");

	public static final String DELETE = getText("delete");

	public static final String CUT = getText("cut");

	public static final String COPY = getText("copy");

	/**
	 * @param key Le code de la chaine à récupérer.
	 * @return La chaine correspondant au code en paramètre.
	 */
	private static String getText(final String key) {
		// A missing key throws MissingResourceException inside static initialization, so the class
		// fails to load.
		return bundle.getString(key);
	}

}
