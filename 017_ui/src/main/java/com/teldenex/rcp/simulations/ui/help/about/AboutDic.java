/*
 * Loads all About texts from one resource bundle when the class is first used and exposes them as
 * static string constants, read by the composite and both actions. The class is abstract and has
 * only static members.
 */
package com.teldenex.rcp.simulations.ui.help.about;

import java.util.ResourceBundle;

public abstract class AboutDic {
	/**
	 * Static initializers run in textual order, so this bundle must stay declared above the
	 * constants that call getText; otherwise it is still null when they are initialized.
	 */
	private static ResourceBundle bundle = ResourceBundle
			.getBundle("com/teldenex/rcp/simulations/ui/help/about/aboutDic");

	/**
	 * Returns the internationalized text for the given key
	 * 
	 * @param key
	 * @return the internationalized text for the given key
	 */
	private static String getText(String key) {
		// A missing key throws MissingResourceException; during static initialization that stops
		// the class from loading, so no constant becomes available.
		return bundle.getString(key);
	}

	public static final String WEB_SITE_LABEL = getText("web.site.label");

	public static final String DISCLAIMER_TEXT = getText("disclaimer.text");

	public static final String TELDENEX_LABEL = getText("teldenex.label");

	public static final String EMAIL_LABEL = getText("email.label");

	public static final String PHONE_LABEL = getText("phone.label");

	public static final String MAIL_LABEL = getText("mail.label");

	public static final String PHONE_NUMBER_LABEL = getText("phone.number.label");

	public static final String ABOUT_LABEL = getText("about.label");

	public static final String ISC_LABEL = getText("isc.label");

	public static final String MORE_INFO_LABEL = getText("more.info.label");

	public static final String DISCLAIMER_GROUP_LABEL = getText("disclaimer.group.label");

	public static final String ZIP_REGION_COUNTRY_LABEL = getText("zip.region.country.label");

	public static final String ROAD_NUMBER_LABEL = getText("road.number.label");

	public static final String URL_SITE_LABEL = getText("url.site.label");
	
	public static final String URL_SITE_EXPRESS_LABEL = getText("url.site.express.label");
}
