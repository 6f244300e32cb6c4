package com.teldenex.services.core.data.xml.tag.v1_3;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Category tag.
 */
public abstract class AbstractCategoryTag extends XMLTag {

    /**
     * Set id of category; the value is ignored.
     * 
     * @param id
     *            id of category
     */
    public void setId(final String id) {
        // id is not used
    }

    /**
     * Set source of category.
     * 
     * @param name
     *            source of category
     */
    public void setSource(final String name) {
        // Subclasses return null here when creation failed, and then nothing is set.
        if (this.getInnerCategory() == null) {
            return;
        }
        try {
            this.getInnerCategory().setSource(name);
        } catch (final CoreException e) {
            DigesterContext
                    .getInstance()
                    .error(
                            new StringBuilder("Exception while setting name [").append(name).append(
                                    "] to category [").append(this.getInnerCategory()).append("]").toString(), e);
        }
    }

    /**
     * @return the category of the tag
     */
    public abstract AbstractCategory getInnerCategory();
}
