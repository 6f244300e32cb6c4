package com.teldenex.services.core.data.xml.tag.v1_3;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.data.context.DigesterContext;

/**
 * Category tag.
 * 
 */
public class CategoryAffectationTag extends XMLTag {

    /** Affected category. */
    private Category category;

    /**
     * Constructor.
     */
    public CategoryAffectationTag() {
    }

    /**
     * Constructor with category and construction of tag.
     * 
     * @param categ
     *            inner object to created tag
     */
    public CategoryAffectationTag(final Category categ) {
        // Writing side: the tag refers to the category only by its id.
        this.category = categ;
        this.setTagName("category");
        this.setAttribute("id", this.category.getId());
    }

    /**
     * Set the affected category from its id.
     * 
     * @param id
     *            id of category
     */
    public void setId(final String id) {
        // The category is looked up at once, not deferred, so it must already be registered when
        // this attribute is read.
        this.category = (Category) DigesterContext.getInstance().getObject(id);
    }

    /**
     * @return the category
     */
    public Category getAffectedCategory() {
        return this.category;
    }

}
