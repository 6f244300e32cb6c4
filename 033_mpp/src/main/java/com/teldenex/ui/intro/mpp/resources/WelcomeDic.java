package com.teldenex.ui.intro.mpp.resources;

import java.util.ResourceBundle;

/**
 * This class have to be used as a dictionary of the text resources used in the
 * welcome plug-in. The constants are loaded from the file "welcomeDic.properties".
 */
public abstract class WelcomeDic {
	

	/**
	 * The resourceBundle which associates a key with a value
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/ui/intro/mpp/resources/welcomeDic");

	/**
	 * A missing key throws MissingResourceException. The constants are set during class
	 * initialization, so one absent key makes the whole class fail to load.
	 */
	private static String getText(String key) {
		return bundle.getString(key);
	}
	
	// TOOL TIP
	public static final String INTRO_TOOLTIP = getText("intro.tooltip");
}
