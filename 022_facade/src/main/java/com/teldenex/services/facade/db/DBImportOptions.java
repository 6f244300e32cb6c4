package com.teldenex.services.facade.db;

import com.teldenex.services.facade.BaseContext;

/* ---------------------------------------------------------------------------
 *
 * Interface DBImportOptions
 *
 * Options for database import.
 *
 * --------------------------------------------------------------------------- */

public interface DBImportOptions {

    /**
     * Returns the root of the hierarchy into which the data
     * contained in the database will be import.
     *
     */

    public BaseContext getBase();
}
