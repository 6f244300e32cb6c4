/*
 * Loads the periodInfoDic bundle once at class initialization and exposes its five period labels
 * and tooltips as static strings; the bundle field must precede the constants, and a missing
 * bundle or key makes the whole class fail to initialize.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

public abstract class PeriodInfoDic {

    private static ResourceBundle bundle = ResourceBundle
            .getBundle("com/teldenex/rcp/simulations/ui/ressources/periodInfoDic");

    public static final String PERIOD_FROM_TOOLTIP = getText("period.from.tooltip");

    public static final String PERIOD_TO_TOOLTIP = getText("period.to.tooltip");

    public static final String PERIOD_FROM_NAME = getText("period.from.name");

    public static final String PERIOD_TO_NAME = getText("period.to.name");

    public static final String PERIOD_LABEL_NAME = getText("period.label.name");

    private static String getText(String key) {
        return bundle.getString(key);
    }
}
