/*
 * Holds the settings for an achievement import: the Context to work in, and whether schema
 * validation runs first. Validation starts false because the field has no initialiser, and only
 * code in this package can change it.
 */
package com.teldenex.services.core.data.xml.schema;

import com.teldenex.services.core.bo.context.Context;

public class XMLAchievementOptions {

    private final Context context;
    private boolean validation;

    public XMLAchievementOptions(final Context c) {
        this.context = c;
    }

    public Context getContext() {
        return context;
    }

    boolean isValidation() {
        return validation;
    }

    void setValidation(final boolean validation) {
        this.validation = validation;
    }
}
