package com.teldenex.services.core.bo;

import com.teldenex.services.core.bo.context.Context;

/**
 * Model that depends of a context
 */
public interface Contextual extends ModelObject {
    /**
     * Context on which this model's data depends.
     */
    Context getContext();
}
