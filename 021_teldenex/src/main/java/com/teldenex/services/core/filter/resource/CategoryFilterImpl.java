/*
 * Matches a resource that carries a given category itself or has a descendant that does, searching
 * depth-first through its children and stopping at the first hit.
 */
package com.teldenex.services.core.filter.resource;

import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.resource.AbstractResource;

class CategoryFilterImpl implements ResourceFilter {

    private final Category category;

    CategoryFilterImpl(Category category) {
        this.category = category;
    }

    @Override
    public boolean filter(AbstractResource res) {
        if (res.getCategories().contains(category)) {
            return true;
        }
        // Recursion ends at resources with no children; a category on any child makes the parent
        // match too.
        for (final AbstractResource child : res.getChildren()) {
            if (filter(child)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Category getFilter() {
        return category;
    }
}
