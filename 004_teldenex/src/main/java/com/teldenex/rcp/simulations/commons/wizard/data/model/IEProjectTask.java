/*
 * Wraps a project task used as a template. createProjectTaskBasedOnMe instantiates a copy under a
 * chosen folder, with dates taken from an import task. deleteEmptyProject removes the wrapped
 * project once nothing is under it. The IETask base holds the same task for naming and id
 * handling.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.model;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.rcp.simulations.commons.wizard.data.task.IImportTask;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;

import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;

public class IEProjectTask extends IETask {

	private static Logger logger = Logger.getLogger(IEProjectTask.class);
	private ProjectTask projectTask;

	public IEProjectTask(ProjectTask task) throws ModelException {
		super(task);
		projectTask = task;
	}

	public void deleteEmptyProject() {
		try {
			if (projectTask != null) {
				List children = projectTask.getChildren();
				// A null child list and an empty one both count as empty; a ModelException from
				// delete is logged, not thrown.
				if (children == null || children.size() == 0) {
					projectTask.delete();
				}
			}
		} catch (ModelException e) {
			logger.error(e.getMessage());
		}
	}
	/**
	 * Creates a new project task from this project task template
	 * and puts it under the given folder.
	 * */
	public ProjectTask createProjectTaskBasedOnMe(String aName, IImportTask importTask, ProjectFolder parentFolder) throws Exception {
		try {
			if (projectTask != null) {
				ProjectTask sourceTask = projectTask.createInstance();
				if (sourceTask != null) {
					// The copy is placed under parentFolder and given the import start as a
					// not-start-before constraint; the import end, cut to midnight, becomes its
					// target end date.
					sourceTask.setParent(parentFolder);
					sourceTask.setName(aName);
					sourceTask.setConstraintDate(DateConstraint.NOT_START_BEFORE, importTask.getStartDate());
					sourceTask.setTargetEndDate(new DateMidnight(importTask.getEndDate()));
				} else {
					// A null instance is only logged and returned, so callers must check for null.
					logger.error("Cannot create new project '" + aName + "' in folder '" + parentFolder.getName() + "'");
				}
				return sourceTask;
			} else {
				logger.error("Project task is null");
				return null;
			}
		} catch (ModelException e) {
			logger.error("ModelException error. Adding project '" + aName + "' failed. " + e.getMessage());
			throw new Exception("ModelException error. Adding project '" + aName + "' failed. " + e.getMessage());
		} catch (Exception e) {
			logger.error("Adding project '" + aName + "' failed. " + e.getMessage());
			throw new Exception("Adding project '" + aName + "' failed. " + e.getMessage());
		}
	}

}
