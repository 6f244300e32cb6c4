package com.teldenex.services.facade.factory;

import com.teldenex.services.facade.MatchingRule;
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

/* ---------------------------------------------------------------------------
 *
 * Interface TaskFactory
 *
 * Task Factory for the user side. Most of the setters operations done
 * inside this factory must update the parent of the created object i.e. that
 * its {@link AbstractTask#pull()} must be called at some point of the
 * operation.
 *
 * --------------------------------------------------------------------------- */

public interface TaskFactory {

    /**
     * Creates and returns a new single task object associated with
     * the current user.
     *
     * @throws ServiceException if the service fails
     *
     */

    public SingleTask createSingleTask(boolean hiddenContainmentLink) throws ServiceException;

    /**
     * Creates and returns a new recurrent task object associated with
     * the current user. You can attach this task to a specific folder if
     * you want by using the dedicated method in task folder class.
     *
     * @throws ServiceException if the service fails
     *
     */

    public RecurrentTask createRecurrentTask() throws ServiceException;

    /**
     * Creates and returns a new milestone task object associated with
     * the current user. You can attach this task to a specific folder if
     * you want by using the dedicated method in task folder class.
     *
     * @throws ServiceException if the service fails
     *
     */

    public Milestone createMilestone() throws ServiceException;

    /**
     * Creates and returns a new project task object associated with
     * the current user. You can attach this task to a specific folder if
     * you want by using the dedicated method in task folder class.
     *
     * @throws ServiceException if the service fails
     *
     */

    public ProjectTask createProject(boolean linked) throws ServiceException;

    /**
     * Creates and returns a new <tt>project</tt> folder associated with
     * the current user.
     *
     * @throws ServiceException if the service fails
     *
     */

    public ProjectFolder createProjectFolder(boolean hiddenContainmentLink) throws ServiceException;

    /**
     * Creates and returns a new task group object associated with
     * the current user. You can attach this task to a specific folder if
     * you want by using the dedicated method in task folder class.
     *
     * @param linked <tt>true</tt> if a containment link is to be automatically
     *               added between the group and the given task
     *
     * @throws ServiceException if the service fails
     *
     */

    public TaskGroup createTaskGroup(boolean linked) throws ServiceException;

    /**
     * Creates and returns a new task constraint link connecting the given
     * tasks.
     *
     * <p>Additional information:</p>
     *
     * Creating a precedence link that presents a cycle in the graph will
     * raise a {@link LogicalException}. This helps the user as it shows
     * him the source of a possible problem in the scheduling algorithm.
     *
     * @param predecessor the control task
     * @param successor the resulting task
     *
     * @throws ServiceException if the service fails
     *
     */

    public TaskConstraintLink createTaskConstraintLink(Task predecessor, Task successor) throws ServiceException;

    /**
     * Retrieves the task or the task folder that correspond
     * to the given identifier. As a reminder, the identifier must be
     * prefixed by {@link TaskFolder#PREFIX_ID} if it corresponds
     * to a task folder.
     *
     * <p>Additional information:</p>
     *
     * <p>Tasks/Folders with no parent shall be automatically returned by
     * this method.</p>
     *
     * @param id the valid identifier
     *
     * @return the corresponding task object
     *
     */

    public Task retrieveTaskById(String id);

    /**
     * Gets the number of single tasks in the base
     *
     * @return the single task number
     *
     */

    public long getSingleTaskCount();

    /**
     * Gets the number of projects in the base
     *
     * @return the projects number
     *
     */

    public long getProjectCount();

    /**
     * This method returns <tt>true</tt> if a cycle would appear if the
     * following two given tasks were to be linked. Any cycle will endure
     * if no link is made. The method calls the corresponding method from
     * the link graph services class.
     *
     * <p>Additional information:</p>
     *
     * This methods is used to help the user, since it warns her when a wrong
     * link is about to be added to the model instead of triggering the error
     * only when it is added (i.e. too late). Moreover, this method is used by
     * clients as well as the {@link #createTaskConstraintLink(Task, Task)}
     * method. A test concerning the status of the requirement pools of the
     * given tasks is permitted.
     *
     * @param firstTask the first task
     * @param secondTask the second task
     *
     */

    public boolean isCycleIfLinked(Task firstTask, Task secondTask);

    /**
     * Creates a matching rule associated with the current user and the
     * current base.
     *
     * @param basic <tt>true</tt> if the returned matching rule is to be
     *              set as the default rule.
     *
     * @throws ServiceException if the service fails
     *
     */

    public MatchingRule createMatchingRule(boolean basic) throws ServiceException;

    /**
     * Returns a set of tasks whose specified field contains the specified
     * value. Regular expressions are accepted as the value. This method
     * doesn't search through  milestones or tasks inside a bin.
     *
     * @param field The name of the field
     * @param value The value to match
     *
     */

    public Set<Task> getTasksByField(String field, String value);
}
