/*
 * Loads localized labels for menus and dialogs from the com/teldenex/rcp/simulations/plugin
 * resource bundle into public string constants when the class is first initialized. Each constant
 * is looked up once through getText. A missing key or a failed lookup shows an error dialog and
 * logs the error, and the constant is set to "%ERR%" rather than stopping the class from loading.
 */
package com.teldenex.rcp.simulations;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;

import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Provides localization for common element such as dialogs title, buttons description...
 *
 */
public abstract class Messages {
    public static final Logger logger = Logger.getLogger(Messages.class);	

	/**
	 * Static fields are initialized in source order, so rb must stay above the constants. If it
	 * were moved below them, every getText call would hit a null bundle and every constant would
	 * become "%ERR%".
	 */
	private static ResourceBundle rb = 
		ResourceBundle.getBundle("com/teldenex/rcp/simulations/plugin");

	/**
	 * Any exception from the lookup is caught, so callers always get a string: the localized text
	 * or "%ERR%".
	 */
	private static String getText(String key) {
		String result = ""; 
		try {
			result = rb.getString(key);
		} catch(Exception e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("Exception", e);
			e.printStackTrace();
			result = "%ERR%";
		}
		return result;
	}

	private Messages () {
		
	}

public static final String UNEXPECTED_EXCEPTION = getText("exception");

	//--- Common actions
	public static final String MENU_FILE = getText("menu.file"); //$NON-NLS-1$
	public static final String MENU_HELP = getText("menu.help"); //$NON-NLS-1$
	
	//--- Preferences 
	public static final String MENU_PREFERENCES = getText("menu.preferences");
	public static final String MENU_CHINESE = getText("menu.chinese");
	public static final String MENU_WINDOW = getText("menu.window");
	
	//--- Common menu
	public static final String MENU_QUIT =  getText("menu.quit"); //$NON-NLS-1$
	public static final String MENU_TOOLTIP_QUIT =  getText("menu.tooltip.quit"); //$NON-NLS-1$
}
