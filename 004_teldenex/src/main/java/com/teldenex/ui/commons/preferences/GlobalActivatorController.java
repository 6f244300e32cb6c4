package com.teldenex.ui.commons.preferences;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Preferences;

public class GlobalActivatorController {
    // ----------------------------------------------------------
    // ATTRIBUTES
    // ----------------------------------------------------------

    private static GlobalActivatorController instance = null;
    private static final Logger logger = Logger
            .getLogger(GlobalActivatorController.class);

    // ----------------------------------------------------------
    // CONSTRUCTORS
    // ----------------------------------------------------------

    private GlobalActivatorController() {
        super();
    }

    // ----------------------------------------------------------
    // METHODS
    // ----------------------------------------------------------

    public static GlobalActivatorController getInstance() {

        if (instance == null) {
            instance = new GlobalActivatorController();
        }

        return instance;
    }

    /**
     * Returns the taskAllocMinQty preference, stored in minutes, converted to milliseconds.
     * Returns 0 when the plug-in or its preferences are unavailable.
     */
    public long getTaskAllocationMinimumQuantityInMillis() {
        logger.info("getFactory");
        long result = 0;

        final Plugin plugin = Platform
                .getPlugin("com.teldenex.ui.planning.config.minquantity");

        if (plugin != null) {
            final Preferences pref = plugin.getPluginPreferences();
            // Example: a stored value of 15 minutes gives 15 * 60000 = 900000 ms.
            if (pref != null) {
                // Minutes to millisec
                result = pref.getLong("taskAllocMinQty")
                        * (1000 * 60);
            } else {
                logger.warn("decls == null");
            }
        } else {
            logger.warn("extension registry == null");
        }
        return result;
    }

}
