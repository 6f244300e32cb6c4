/*
 * Loads the tutorial warning and info strings from the newWelcomeDic resource bundle once. The
 * static block comes before the constants so the bundle exists when they are read.
 */
package com.teldenex.rcp.simulations.ui.intro.newwelcome;

import java.util.ResourceBundle;

public abstract class NewWelcomeDic {

    private static ResourceBundle bundle = null;

    static {
        bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/intro/newwelcome/newWelcomeDic");
    }

    private static String getText(final String key) {
        return bundle.getString(key);
    }

    // Localized texts
    public static final String TUTORIALS_WARNING = getText("tutorials.warning");
    public static final String TUTORIALS_INFO = getText("tutorials.info");

}
