package com.teldenex.services.persistence.dao.task;

/**
 * A task container that adds no members of its own.
 */
public interface DAOTaskGroup extends DAOTaskContainer {

}
