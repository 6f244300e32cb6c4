/*
 * Builds a single category while XML is read and registers it with the digester context. The
 * category is either created through the category factory or cast from a given model object. Its
 * name is set through setName and its source through the inherited setter. Both skip the call when
 * the category is null, and report a CoreException to the digester context.
 */
package com.teldenex.services.core.data.xml.tag.v1_3;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.dao.factory.CategoryFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Category tag.
 */
public class CategoryTag extends AbstractCategoryTag {

    /** Category object. */
    private final Category category;

    /**
     * Constructor. Create inner category .
     */
    public CategoryTag() {
        // Left null when creation fails; the error goes to the digester context, and setName and
        // the inherited setSource then do nothing.
        Category c = null;
        try {
            c = CategoryFactory.createCategory(null, null);
            DigesterContext.getInstance().objectCreated(c);
        } catch (final CoreException e) {
            DigesterContext.getInstance().error("Exception while creating a category", e);
        }
        this.category = c;
    }

    /**
     * Constructor with inner category.
     * 
     * @param mo
     *            inner object, must be a category
     */
    public CategoryTag(final ModelObject mo) {
        this.category = (Category) mo;
        DigesterContext.getInstance().objectCreated(this.category);
    }

    /**
     * Set name of category.
     * 
     * @param name
     *            name of category
     */
    public void setName(final String name) {
        if (this.category == null) {
            return;
        }
        try {
            this.category.setName(name);
        } catch (final CoreException e) {
            DigesterContext
                    .getInstance()
                    .error(
                            new StringBuilder("Exception while setting name [").append(name).append(
                                    "] to category folder [").append(this.category).append("]").toString(), e);
        }
    }

    /**
     * @return the category
     */
    @Override
    public Category getInnerCategory() {
        // Returns the narrower Category type, and may be null after a failed creation.
        return this.category;
    }

}
