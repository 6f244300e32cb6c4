/*
 * Task that carries a set of categories; milestones and single tasks extend it.
 */
package com.teldenex.services.persistence.dao.task;

import com.teldenex.services.persistence.dao.category.DAOCategory;

import java.util.Set;

public interface DAOUniqueTask extends DAOTask {

	Set<DAOCategory> getCategories();

}
