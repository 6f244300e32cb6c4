/*
 * Accepts a task tagged with one category, or any task with a descendant so tagged.
 */
package com.teldenex.services.core.filter.task;

import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.task.Task;

class CategoryFilterImpl implements TaskFilter {
    private final Category category;

    CategoryFilterImpl(final Category category) {
        this.category = category;
    }

    public boolean filter(final Task task) {
        if (task.getCategories().contains(this.category)) {
            return true;
        } else { // test children
            // Depth-first search of the children that stops at the first match, so a leaf without
            // the category yields false.
            for (final Task t : task.getChildren()) {
                if (filter(t)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Category getFilter() {
        return category;
    }
}
