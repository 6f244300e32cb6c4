/*
 * Milestone variant of a unique task that adds no members of its own.
 */
package com.teldenex.services.persistence.dao.task;

public interface DAOMilestone extends DAOUniqueTask {

}
