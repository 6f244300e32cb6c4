/*
 * Editions identified by their UI plug-in ids; declaration order ranks them, EXPRESS lowest, and
 * lookups compare Versions by that order.
 */
package com.teldenex.rcp.simulations.commons.rcp.version;

public enum Version {

    EXPRESS("com.teldenex.rcp.simulations.ui.express"),
    BASIC("com.teldenex.rcp.simulations.ui.basic"),
    STANDARD("com.teldenex.rcp.simulations.ui.standard");

    protected final String pluginID;

    private Version(String pluginID) {
        this.pluginID = pluginID;
    }

}
