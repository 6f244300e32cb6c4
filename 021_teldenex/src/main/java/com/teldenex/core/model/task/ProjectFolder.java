/*
 * Adds nothing to TaskContainer's state; it only implements DAOProjectFolder.
 */
package com.teldenex.core.model.task;

import com.teldenex.services.persistence.dao.task.DAOProjectFolder;

public class ProjectFolder extends TaskContainer implements DAOProjectFolder {
	
}
