package com.teldenex.services.persistence.dao.coefficient;

import com.teldenex.services.persistence.dao.task.DAOTask;

import java.util.Set;

/**
 * This class is a task coefficient.
 * 
 */
public interface DAOTaskCoefficient extends DAOStaticCoefficient {

	/**
	 * Gets the tasks
	 */
	Set<DAOTask> getTasks();

}
