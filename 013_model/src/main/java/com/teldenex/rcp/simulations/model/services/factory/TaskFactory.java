package com.teldenex.rcp.simulations.model.services.factory;

import com.teldenex.rcp.simulations.model.services.defaults.TaskDefaults;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;

import java.util.List;
import java.util.Set;

/**
 * Factory for task and master task entities
 * 
 *
 */
public interface TaskFactory
{
	/**
	 * Creates a new single task
	 * @param parent
	 *        The parent node
	 * @return
	 *        The task
	 * @throws ModelException
	 *         If the parent node is not allowed to access the task node 
	 */
   public SingleTask       createSingleTask(Task parent) throws ModelException;

   /**
    * Create a new project task
    * @param parent The parent node
    * @return The newly created project task
    * @throws ModelException If the parent node is not allowed to access the project task node
    */
   public ProjectTask      createProject(Task parent) throws ModelException;

   /**
    * Creates a new project folder
    * @param parent The parent node
    * @return The newly created project folder
    * @throws ModelException If the parent node is not allowed to access the project folder node
    */
   public ProjectFolder createProjectFolder ( Task parent ) throws ModelException;
   
   /**
    * Creates a new task group task
    * @param parent The parent node
    * @return The newly created task group task
    * @throws ModelException If the parent node is not allowed to access the task group task node
    */
   public TaskGroup        createTaskGroup(Task parent) throws ModelException;
   
   /**
    * Create a new milestone
    * @param parent The parent node
    * @return The newly created milestone
    * @throws ModelException If the parent node is not allowed to access the milestone node
    */
   public Milestone        createMilestone(Task parent) throws ModelException;
   
   /**
    * Create a task constraint link
    * 
    * @param predecessor
    *        The predecessor task
    * @param successor
    *        The successor task
    * @return The task constraint link instance
    * @throws ModelException When the parent is not allowed to access the constraint node
    */
   public TaskConstraintLink createTaskConstraintLink(Task predecessor, Task successor) throws ModelException;
   
   /**
    * Create task constraint links between tasks
    * @param tasks The list of tasks
    * @return The created links
    * @throws ModelException if the parent is not allowed to access the constraint node
    */
   public Set<TaskConstraintLink> createTaskConstraintLinks(List<Task> tasks) throws ModelException;
      
   /**
    * Deletes the links between the specified tasks
    * @param tasks The tasks to remove the links
    * @throws ModelException When the parent is not allowed to access the constraint node
    */
   public void removeTaskConstraintLinks(Set<Task> tasks) throws ModelException;
   
   /**
    * Verifies if there would be a cycle when linking the specified tasks
    * @param predecessor The predecessor task
    * @param successor The successor task
    * @return true iif there would be a cycle
    */
   public boolean isCycleIfLinked(Task predecessor, Task successor)throws ModelException;
   
   /**
    * Accessor for the number of {@link SingleTask} instances handled by the factory
    * @return
    *       the number of {@link SingleTask} instances
    */
   public long getSingleTaskCount();
   
   /**
    * Accessor for the number of {@link ProjectTask} instances handled by the factory
    * @return
    *       the number of {@link ProjectTask} instances
    */
   public long getProjectTaskCount();
   
   /**
    * Accessor for the default properties of known {@link Task} instances
    * @return
    *       the default properties
    */
   public TaskDefaults getDefaults();

   /**
    * Returns a selection of possible tasks to link with the specified task 
    * @param anchor The master task
    * @return A list of tasks to select
    */
   public List<Task> getSelectableLinkAnchors(Task anchor);
   
   /**
	 * Accessor for all tasks associated with a specific field and a
	 * specific value
	 * 
	 * @param field
	 *            The specified field
	 * @param value
	 *            The expected value for the specified field
	 * @return All tasks associated with a specific field and a specific
	 *         value
	 * @throws ModelException
	 *             Occurs only in case of database error
	 */
	public Set<Task> getTasksByField(String field, String value)
			throws ModelException;
}
