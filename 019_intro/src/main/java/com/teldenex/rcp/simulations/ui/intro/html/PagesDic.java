/*
 * Loads the page resource names from the pagesDic resource bundle once, when the class loads. The
 * static block sits above the constants so the bundle is set before getText runs for them.
 */
package com.teldenex.rcp.simulations.ui.intro.html;

import java.util.ResourceBundle;

public abstract class PagesDic {

    private static ResourceBundle bundle = null;

    static {
        bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/intro/html/pagesDic");
    }

    private static String getText(final String key) {
        return bundle.getString(key);
    }

    // Localized texts
    public static final String HTML_QUICK_START = getText("html.quick.start");
    public static final String HTML_METHODOLOGY = getText("html.methodology");
    public static final String HTML_EXAMPLES = getText("html.examples");
}
