package com.teldenex.services.core.field;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.field.DynField;

import java.util.Set;

/**
 * 
 * A ModelObject that may contain one or more DynField attributes.
 * DynField(s) are base on strings with information about the values.
 *
 */
public interface DynFieldContainer extends ModelObject {
    /**
     * Get the DynField associated with the container.
     * @return The set of DynField(s) associated with the container.
     */
    public Set<? extends DynField> getDynFields();

}
