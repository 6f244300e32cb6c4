/*
 * A task container kind that adds no fields or behavior of its own.
 */
package com.teldenex.core.model.task;

import com.teldenex.services.persistence.dao.task.DAOTaskGroup;

public class TaskGroup extends TaskContainer implements DAOTaskGroup {
}
