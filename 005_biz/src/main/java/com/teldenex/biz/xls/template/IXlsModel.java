package com.teldenex.biz.xls.template;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.data.IDataSingleTask;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Model interface
 * 
 * 
 */
public interface IXlsModel {

	/**
	 * A model resource
	 * 
	 */
	public interface AbstractResource {
	}

	/**
	 * A model task container
	 * 
	 */
	public interface TaskContainer {
	}

	/**
	 * A model resource group
	 * 
	 */
	public interface ResourceFolder extends AbstractResource {

		/**
		 * Looks up a child of this folder by name. The child may be a resource or another folder.
		 */
		AbstractResource getChild(String name);
	}

	/**
	 * A model resource
	 * 
	 */
	public interface Resource extends AbstractResource {
	}

	/**
	 * A model task folder
	 * 
	 */
	public interface ProjectFolder extends TaskContainer {
	}

	/**
	 * A model object representing a unique task
	 * 
	 */
	public interface UniqueTask {

		/**
		 * Set the description of the task
		 * 
		 * @param description
		 * @throws ApplicationException
		 */
		void setDescription(String description) throws ApplicationException;

		/**
		 * Set a start constraint on the task
		 * 
		 * @param constraint
		 * @param value
		 * @throws ApplicationException
		 * @throws ValidationException
		 */
		void setConstraint(DateConstraint constraint, DateTime value) throws ApplicationException, ValidationException;

		/**
		 * Set a target end date on the task
		 * 
		 * @param targetEndDate
		 * @throws ApplicationException
		 */
		void setTargetEndDate(DateMidnight targetEndDate) throws ApplicationException;

		/**
		 * Add a precedence link between this task and another one
		 * 
		 * @param linkType
		 * @param lag
		 * @param delta
		 * @param other
		 * @throws ApplicationException
		 * @throws ValidationException
		 */
		void addModelLink(TaskLink linkType, Duration lag, double delta, UniqueTask other) throws ApplicationException,
				ValidationException;

	}

	/**
	 * A model object representing a normal task (but not a milestone nor a
	 * Summary Task) = a task that comes with a duration and resource
	 * requirements
	 * 
	 */
	public interface SingleTask extends UniqueTask, IDataSingleTask {

		/**
		 * Set the task duration
		 * 
		 * @param duration
		 * @throws ApplicationException
		 * @throws ValidationException
		 */
		void setDuration(Duration duration) throws ApplicationException, ValidationException;

		/**
		 * Create a resource requirement
		 * 
		 * @param amount
		 * @param resource
		 * @throws ApplicationException
		 */
		void createRequirement(double amount, Resource resource) throws ApplicationException;

	}

	/**
	 * Creates a resource
	 * 
	 * @param name
	 * @param dailyActivity
	 * @param folder
	 */
	Resource createResource(String name, double dailyActivity, ResourceFolder folder);

	/**
	 * Creates a task group
	 * 
	 * @param taskName
	 * @param folder
	 * @throws ApplicationException
	 * @throws ValidationException
	 */
	TaskContainer createTaskGroup(String taskName, TaskContainer folder) throws ApplicationException,
			ValidationException;

	/**
	 * Creates a milestone
	 * 
	 * @param taskName
	 * @param folder
	 * @throws ApplicationException
	 * @throws ValidationException
	 */
	UniqueTask createMilestone(String taskName, TaskContainer folder) throws ApplicationException,
			ValidationException;

	/**
	 * Creates a single task
	 * 
	 * @param taskName
	 * @param folder
	 * @throws ApplicationException
	 * @throws ValidationException
	 */
	UniqueTask createSingleTask(String taskName, TaskContainer folder) throws ApplicationException,
			ValidationException;

	/**
	 * Creates a project
	 * 
	 * @param projectName
	 * @param projectFolder
	 * @throws ApplicationException
	 * @throws ValidationException
	 */
	TaskContainer createProject(String projectName, ProjectFolder projectFolder) throws ApplicationException,
			ValidationException;

}
