package com.teldenex.services.facade.factory;

import com.teldenex.services.facade.Milestone;
import com.teldenex.services.facade.ProjectFolder;
import com.teldenex.services.facade.ProjectTask;
import com.teldenex.services.facade.RecurrentTask;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.TaskConstraintLink;
import com.teldenex.services.facade.TaskGroup;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

/**
 * Factory class to create tasks
 */
public interface TaskFactory {

    /**
     * Creates a new SingleTask
     * @return the new single task
     */
    SingleTask createSingleTask(boolean mainTask) throws ServiceException;

    /**
     * Creates a new RecurrentTask
     * @return the new recurrent task
     */
    RecurrentTask createRecurrentTask() throws ServiceException;

    /**
     * Creates a new Milestone
     * @return the new milestone
     */
    Milestone createMilestone() throws ServiceException;

    /**
     * Creates a new Project
     * @return the new project
     */
    ProjectTask createProject(boolean mainTask) throws ServiceException;

    /**
     * Creates a new ProjectFolder
     * @return the new project folder
     */
    ProjectFolder createProjectFolder(boolean mainTask) throws ServiceException;

    /**
     * Creates a new TaskGroup
     * @return the new task group
     */
    TaskGroup createTaskGroup(boolean mainTask) throws ServiceException;

    /**
     * Creates a new task constraint link between two tasks.
     * @param predecessor the predecessor task
     * @param successor the successor task
     * @return the new task constraint link
     */
    TaskConstraintLink createTaskConstraintLink(Task predecessor, Task successor) throws ServiceException;

    /**
     * Retrieve a task by its public id.
     * @param id the id of the task
     * @return the corresponding task
     */
    Task retrieveTaskById(String id);

    /**
     * Returns the number of single tasks
     * @return the number of single tasks
     */
    long getSingleTaskCount();

    /**
     * Returns the number of projects
     * @return the number of projects
     */
    long getProjectCount();

    /**
     * Returns if a cycle would be created after linking 2 tasks
     * @param predecessor predecessor task
     * @param successor successor task
     * @return true if a cycle would be created
     */
    boolean isCycleIfLinked(Task predecessor, Task successor);

    /**
     * Returns the set of tasks built with a given dynamic field
     * 
     * @param fieldName
     *            the field name
     * @param fieldValue
     *            the field value
     * @return the set of tasks
     */
    Set<Task> getTasksByField(String fieldName, String fieldValue);

}
