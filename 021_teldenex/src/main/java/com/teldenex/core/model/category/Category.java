/*
 * A concrete category that adds, to the tree inherited from AbstractCategory, links to many
 * UniqueTask and many SimpleResource objects; each set is declared opposite a categories relation
 * on the other class.
 */
package com.teldenex.core.model.category;

import com.teldenex.biz.meta.MDManyManyRelation;
import com.teldenex.core.model.resource.SimpleResource;
import com.teldenex.core.model.task.UniqueTask;
import com.teldenex.services.persistence.dao.category.DAOCategory;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.dao.task.DAOUniqueTask;

import java.util.HashSet;
import java.util.Set;

public class Category extends AbstractCategory implements DAOCategory {

    @MDManyManyRelation(
            opposite = "categories",
            elementColumn = "task",
            elements = UniqueTask.class
    )
    private final Set<DAOUniqueTask> tasks = new HashSet<DAOUniqueTask>();

    @MDManyManyRelation(
            opposite = "categories",
            elementColumn = "resource",
            elements = SimpleResource.class
    )
    private final Set<DAOSimpleResource> resources = new HashSet<DAOSimpleResource>();


    /**
     * Both getters return the live final sets, so callers add and remove members directly, and the
     * set objects themselves can never be replaced.
     */
    @Override
    public Set<DAOUniqueTask> getTasks() {
        return tasks;
    }

    @Override
    public Set<DAOSimpleResource> getResources() {
        return resources;
    }
}
