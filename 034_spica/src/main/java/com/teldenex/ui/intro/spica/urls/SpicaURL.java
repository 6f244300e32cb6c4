/*
 * Holds the web addresses opened from the welcome screen. Every address except REGISTRATION ends
 * in a lang parameter taken from Messages.SpicaURL_langue.
 */
package com.teldenex.ui.intro.spica.urls;

public interface SpicaURL {
	
	/**
	 * These are not compile-time constants, so they are built when the interface initialises.
	 * Reading Messages.SpicaURL_langue loads that bundle first, and the language is fixed at that
	 * moment.
	 */
	public static final String DISCOVER_PORTFOLIO_PLANNER="http://www.intro-portal.example/application/index.php?zone=portfolio&lang="+Messages.SpicaURL_langue;
	public static final String DISCOVER_MADAGASCAR="http://www.intro-portal.example/application/index.php?zone=madagascar&lang="+Messages.SpicaURL_langue;
	public static final String NEW_FEATURES="http://www.intro-portal.example/application/index.php?zone=features&lang="+Messages.SpicaURL_langue;
	public static final String GETTING_STARTED="http://www.intro-portal.example/application/index.php?zone=start&lang="+Messages.SpicaURL_langue;
	public static final String FORUM="http://www.intro-portal.example/application/index.php?zone=forum&lang="+Messages.SpicaURL_langue;
	public static final String BLOG="http://www.intro-portal.example/application/index.php?zone=blogs&lang="+Messages.SpicaURL_langue;
	public static final String VIDEO="http://www.intro-portal.example/application/index.php?zone=videos&lang="+Messages.SpicaURL_langue;
	public static final String EXCEL_LINK="http://www.intro-portal.example/application/index.php?zone=excel&lang="+Messages.SpicaURL_langue;
	public static final String OPEN_TEMPLATE="http://www.intro-portal.example/application/index.php?zone=tpl&lang="+Messages.SpicaURL_langue;
	/**
	 * REGISTRATION uses https and has no lang parameter, so it is the same in every locale.
	 */
	public static final String REGISTRATION="https://secure.intro-portal.example/services/registration";
	public static final String SEE_MORE="http://www.intro-portal.example/application/index.php?zone=community&lang="+Messages.SpicaURL_langue;
}
