/*
 * Folder kind of task container that declares nothing beyond DAOTaskContainer.
 */
package com.teldenex.services.persistence.dao.task;

public interface DAOProjectFolder extends DAOTaskContainer {

}
