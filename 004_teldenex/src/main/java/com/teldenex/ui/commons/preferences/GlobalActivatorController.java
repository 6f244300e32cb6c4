/*
 * Gives a single shared access point to preference values and reads the task allocation minimum
 * from BusinessPreference.
 */
package com.teldenex.ui.commons.preferences;

import com.teldenex.biz.prefs.BusinessPreference;

import org.apache.log4j.Logger;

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

        // The instance is created on the first call and the same one is returned on every later
        // call.
        if (instance == null) {
            instance = new GlobalActivatorController();
        }

        return instance;
    }

    /**
     * Returns the minimum allocation quantity in milliseconds, as the planning preference page of
     * com.teldenex.ui.planning.config.minquantity stores it.
     */
    public long getTaskAllocationMinimumQuantityInMillis() {
        // The long value is returned as is, with no conversion here, so the stored preference must
        // already be in milliseconds.
        return BusinessPreference.MIN_ALLOCATION_QUANTITY.getValue();
    }

}
