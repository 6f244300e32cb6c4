package com.teldenex.services.core.data.xml.tag.v3_7.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.xml.tag.v1_0.SimpleResourceTag;

/**
 * digester implementation for tag {@link PermanentResourceTag}.
 */
public class PermanentResourceTag extends SimpleResourceTag {

    /**
     * Constructor with a model object.
     *
     * @param mo the model object wrapped by this tag
     */
    public PermanentResourceTag(final ModelObject mo) {
        // Adds no behaviour; every attribute callback comes from SimpleResourceTag.
        super(mo);
    }
}
