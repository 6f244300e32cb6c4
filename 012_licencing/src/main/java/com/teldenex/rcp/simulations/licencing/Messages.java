package com.teldenex.rcp.simulations.licencing;

import java.util.Calendar;
import java.util.ResourceBundle;

/**
 * Localised messages for licensing package
 * 
 */
public abstract class Messages {
    /**
     * The bundle is opened before the constants below are computed because static initialisers run
     * in order.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/licencing/messages");

    private static String getText(String key) {
        return bundle.getString(key);
    }

	
	/**
	 * Every occurrence of the start-year literal becomes a range ending in the current calendar
	 * year, computed once per run.
	 */
	public static final String EULA_BASIC = getText("eula.basic").replace("2007","2007 - " + Calendar.getInstance().get(Calendar.YEAR));
    public static final String EULA_EXPRESS = getText("eula.express").replace("2007","2007 - " + Calendar.getInstance().get(Calendar.YEAR));
	
	public static final String ERROR_INSTALL = getText("error.install");
	public static final String LICENSE_OK = getText("license.ok");
	public static final String LICENSE_NOT_VALID = getText("license.not.valid");
	public static final String INVALID_SN = getText("invalid.sn");
	public static final String LICENSE_NOT_COMPATIBLE = getText("license.not.compatible");
	public static final String SUCCESS_TITLE = getText("success.title");
	public static final String SUCCESS_MESSAGE = getText("success.message");
	public static final String CANNOT_DESACTIVATE_TITLE = getText("cannot.desactivate.title");
	public static final String CANNOT_DESACTIVATE_MESSAGE = getText("cannot.desactivate.message");
	
	
}
