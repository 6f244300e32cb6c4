package com.teldenex.ui.skill.levelset.combo.action;

import org.eclipse.osgi.util.NLS;

/**
 * Internationalisation using NLS : Messages
 * 
 * 
 */
@SuppressWarnings("nls")
public class Messages extends NLS {

	/** bundle name */
	private static final String BUNDLE_NAME = "com.teldenex.ui.skill.levelset.combo.action.messages";//$NON-NLS-1$

	//-- messages -------------------------------------------------------------

	/** the new level set name */
	public static String CreateLevelSetAction_level_set;
	
	//-- Initialisation -------------------------------------------------------

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * This class is not instantiable. NLS.initializeMessages fills the static fields from the
	 * messages bundle when the class loads.
	 */
	private Messages() {
	}
}
