/*
 * Web addresses opened by the discover actions; the portfolio address appends
 * Messages.SpicaURL_language, read once when these constants are initialized.
 */
package com.teldenex.ui.planning.spica.actions;

public interface SpicaURL
{
	String DISCOVER_PORTFOLIO_PLANNER = "http://www.vendor-site.example/application/index.php?zone=portfolio&lang="+Messages.SpicaURL_language ; //$NON-NLS-1$
	String DISCOVER_GDV = "http://www.vendor-site.example/donation/"; //$NON-NLS-1$
}
