/*
 * Loads one properties bundle when the class initializes and exposes its image path entry as a
 * constant.
 */
package com.teldenex.rcp.simulations.ui.intro.resources;

import java.util.ResourceBundle;

public abstract class ResourcesDic {
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/intro/resources/resourcesDic");
	
	private static String getText(String key){
		return bundle.getString(key);
	}
	
	/**
	 * Runs during static initialization, so the bundle field must stay declared above this line.
	 */
	public final static String IMAGES_PATH = getText("images.path");
}
