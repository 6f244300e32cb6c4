/*
 * Abstract task variant that can belong to categories, held many-to-many through the task_category
 * join table with task and category columns; the set is final, created empty and returned live, so
 * callers change membership on it directly.
 */
package com.teldenex.core.model.task;

import com.teldenex.biz.meta.MDManyManyRelation;
import com.teldenex.core.model.category.Category;
import com.teldenex.services.persistence.dao.category.DAOCategory;
import com.teldenex.services.persistence.dao.task.DAOUniqueTask;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("serial")
public abstract class UniqueTask extends Task implements DAOUniqueTask
{

    @MDManyManyRelation(elements = Category.class,
                        table = "task_category",
                        opposite = "tasks",
                        referenceColumn = "task",
                        elementColumn = "category")
    private final Set<DAOCategory> categories = new HashSet<DAOCategory>();

    @Override
    public Set<DAOCategory> getCategories()
    {
        return categories;
    }

}
