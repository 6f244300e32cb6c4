/*
 * Declares the model that the spreadsheet importer builds into: folders, projects, task groups,
 * tasks, milestones and resources, plus the setters applied to a task after it is created.
 * XLSImport calls the create methods row by row and then fills in each returned task. It casts to
 * SingleTask when it needs durations or resource requirements.
 */
package com.teldenex.biz.data.xls;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.data.IDataSingleTask;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

public interface IXlsModel {

	public interface AbstractResource {

	}

	public interface ProjectFolder extends TaskContainer {

	}

	public interface ResourceFolder extends AbstractResource {

		AbstractResource getChild(String name);

	}

	public interface Resource extends AbstractResource {

	}

	/**
	 * The importer casts to this type to set durations, resource requirements and achievement; a
	 * UniqueTask that is not a SingleTask gets none of these.
	 */
	public interface SingleTask extends UniqueTask, IDataSingleTask {

		void setDuration(Duration d) throws ApplicationException,
				ValidationException;

		void createRequirement(double quantity, Resource resource)
				throws ApplicationException;
	}

	public interface TaskContainer {

	}

	public interface UniqueTask {
		void setDescription(String description) throws ApplicationException;

		void setConstraint(final DateConstraint dc, DateTime d)
				throws ApplicationException, ValidationException;

		void setTargetEndDate(DateMidnight when) throws ApplicationException;

		/**
		 * The importer calls this on the predecessor row's task, passing the successor as the
		 * constraint, with END_TO_START and zero lag.
		 */
		void addTaskConstraintLink(final TaskLink link, Duration lag,
				double lagPercent, final UniqueTask constraint)
				throws ApplicationException, ValidationException;

	}

	Resource createResource(String name, double quantity, ResourceFolder g);

	TaskContainer createProject(String name, ProjectFolder parentFolder)
			throws ApplicationException, ValidationException;

	UniqueTask createMilestone(String name, TaskContainer parent)
			throws ApplicationException, ValidationException;

	UniqueTask createSingleTask(String name, TaskContainer parent)
			throws ApplicationException, ValidationException;

	TaskContainer createTaskGroup(String name, TaskContainer parent)
			throws ApplicationException, ValidationException;
}
