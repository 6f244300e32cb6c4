/*
 * Context-backed model for the activities zone that also keeps a list of project tasks, and the
 * list is never left null.
 */
package com.teldenex.ui.task.panel.main.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.model.ContextModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Default activities zone model implementation, holding a list of projects.
 */
public class ActivitiesZoneModel extends ContextModel
		implements
			IActivitiesZoneModel {

	private final static Logger logger = Logger
			.getLogger(ActivitiesZoneModel.class);

	private List<Task> projects;

	/**
	 * @return the projects
	 */
	protected List<Task> getProjects() {
		return projects;
	}

	/**
	 * A null list is logged and replaced by a new empty list, so getProjects does not return null
	 * after construction.
	 */
	protected void setProjects(final List<Task> projects) {
		if (projects != null) {
			this.projects = projects;
		} else {
			logger.error("projects == null, replaced by an empty list");
			this.projects = new ArrayList<Task>();
		}
	}

	/**
	 * Starts with an empty project list.
	 */
	public ActivitiesZoneModel(Context context) {
		this(context, new ArrayList<Task>());
	}

	public ActivitiesZoneModel(Context context, List<Task> projects) {
		super(context);

		logger.info("creates a ActivitiesZoneModel");

		setProjects(projects);
	}

}
