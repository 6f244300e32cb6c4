/*
 * Category that holds unique tasks and simple resources, both exposed as sets through getters
 * only, with no setters declared.
 */
package com.teldenex.services.persistence.dao.category;

import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.dao.task.DAOUniqueTask;

import java.util.Set;

public interface DAOCategory extends DAOAbstractCategory {

    public Set<DAOUniqueTask> getTasks();

    public Set<DAOSimpleResource> getResources();

}
