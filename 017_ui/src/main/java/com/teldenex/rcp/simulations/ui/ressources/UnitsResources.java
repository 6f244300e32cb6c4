package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

/**
 * Helper class to provide static Strings for each label of the Units.
 */
public abstract class UnitsResources { 
		
	/**
	 * This field must precede DAYS and HOURS, which read it at class load. A missing bundle or key
	 * fails the whole class.
	 */
	private static ResourceBundle bundle = 
		ResourceBundle.getBundle
		("com/teldenex/rcp/simulations/ui/ressources/unitsResources");
		
	private static String getText(String key) {
		return bundle.getString(key);
	}
	
//------------------------------------------------//
//------------------ UNIT CONSTANTS --------------//
//------------------------------------------------//
		public static final String DAYS = getText("days"); 		 		
		public static final String HOURS = getText("hours"); 	
	
}
