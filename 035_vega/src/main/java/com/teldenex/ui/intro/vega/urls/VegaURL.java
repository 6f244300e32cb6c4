/*
 * Collects the web addresses opened from the welcome screen; every link except REGISTRATION ends
 * with the localized language code from Messages.SpicaURL_langue.
 */
package com.teldenex.ui.intro.vega.urls;

public interface VegaURL {

	/**
	 * Messages.SpicaURL_langue is not a compile-time constant, so these fields are evaluated when
	 * VegaURL is first initialized, which triggers the Messages bundle loading first; the language
	 * code is then fixed for the life of the class.
	 */
	public final static String DISCOVER_PORTFOLIO_PLANNER = "http://www.product-site.example/application/index.php?zone=portfolio&lang=" //$NON-NLS-1$
			+ Messages.SpicaURL_langue;

	public final static String DISCOVER_MADAGASCAR = "http://www.product-site.example/application/index.php?zone=madagascar&lang=" //$NON-NLS-1$
			+ Messages.SpicaURL_langue;

	public final static String NEW_FEATURES = "http://www.product-site.example/application/index.php?zone=features&lang=" //$NON-NLS-1$
			+ Messages.SpicaURL_langue;

	public final static String GETTING_STARTED = "http://www.product-site.example/application/index.php?zone=start&lang=" //$NON-NLS-1$
			+ Messages.SpicaURL_langue;

	public final static String FORUM = "http://www.product-site.example/application/index.php?zone=forum&lang=" //$NON-NLS-1$
			+ Messages.SpicaURL_langue;

	public final static String BLOG = "http://www.product-site.example/application/index.php?zone=blogs&lang=" //$NON-NLS-1$
			+ Messages.SpicaURL_langue;

	public final static String VIDEO = "http://www.product-site.example/application/index.php?zone=videos&lang=" //$NON-NLS-1$
			+ Messages.SpicaURL_langue;

	public final static String EXCEL_LINK = "http://www.product-site.example/application/index.php?zone=excel&lang=" //$NON-NLS-1$
			+ Messages.SpicaURL_langue;

	public final static String OPEN_TEMPLATE = "http://www.product-site.example/application/index.php?zone=tpl&lang=" //$NON-NLS-1$
			+ Messages.SpicaURL_langue;

	/**
	 * Uses HTTPS and takes no language parameter, unlike the other links.
	 */
	public static final String REGISTRATION = "https://secure.vendor-services.example/services/registration"; //$NON-NLS-1$

	public final static String SEE_MORE = "http://www.product-site.example/application/index.php?zone=community&lang=" //$NON-NLS-1$
			+ Messages.SpicaURL_langue;

	/**
	 * Resolves to the same address as SEE_MORE, both pointing at the community zone.
	 */
	public final static String BS_LINK = "http://www.product-site.example/application/index.php?zone=community&lang=" //$NON-NLS-1$
			+ Messages.SpicaURL_langue;
}
