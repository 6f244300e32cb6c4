package com.teldenex.ui.gantt.global.model;

import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.ui.gantt.General;
import com.teldenex.ui.gantt.global.model.interfaces.IGPlanner;
import com.teldenex.ui.gantt.global.model.interfaces.IGProjectTask;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * The Class GProjectTask. is the Gantt wrapper of a project task, which may
 * have a permanent requirement.
 * <p>
 * We can have a basic State (started, complete...)
 */
public class GProjectTask extends GTask implements IGProjectTask {

	/** The constant logger. */
	private static final Logger logger = Logger.getLogger(GProjectTask.class);

	/** The wrapped project task */
	private ProjectTask project;

	/** The list of the allocated resources */
	private List<ResourceSet> resourceList;

	/**
	 * Find state.
	 * 
	 * @return the string
	 */
	private String findState() {

		// status comes from GTask; without it no state is given.
		if (status != null) {

			// Each handled status maps to a Gantt state constant; any status not listed here shows
			// as partial.
			switch (this.status) {

			// the task is achieved
			case ACHIEVED:
				return General.GANTT_MODEL_STATE_ISOVER;

				// the task is complete
			case COMPLETE:
				// A complete project shows as progressed only when isProgressed() holds, otherwise
				// in the default state.
				if (isProgressed()) {
					return General.GANTT_MODEL_STATE_ISPROGRESSED;
				}

				return General.GANTT_MODEL_STATE_DEFAULT;

				// the task lacks resources
			case BROKEN_LACK_RESOURCES:
				return General.GANTT_MODEL_STATE_NOSTART_NO_RESOURCE;

				// the task is in link constraints
			case BROKEN_UNCOMPLETE_PREDECESSOR:
				return General.GANTT_MODEL_STATE_NOSTART_LINK_CONSTRAINT;

				// the task has no requirements
			case NO_REQUIREMENTS:
				return General.GANTT_MODEL_STATE_NO_REQUIREMENT;

				// otherwise, the task is PARTIAL
			default:
				return General.GANTT_MODEL_STATE_PARTIAL;

			}
		}
		return null;

	}

	/**
	 * Constructor. With a dModelProject and an iGPLanner. Search the allocated
	 * ResourceList
	 * 
	 * @param dModelProject
	 *            the d model project
	 * @param planner
	 *            the planner
	 */
	public GProjectTask(ProjectTask dModelProject, IGPlanner planner) {
		super(dModelProject, planner);
		// With a null project or planner, project and resourceList stay null, so
		// hasPermanentRequirement() is false and the name getters return null.
		if (dModelProject != null && planner != null) {
			this.project = dModelProject;

			// Allocated resources are looked up only here, at construction.
			if (hasPermanentRequirement()) {
				this.resourceList = planner.getAllocatedResources(this.project
						.getPermanentRequirement());
			}

		}
	}

	// GETTERS

	/**
	 * Return the status
	 * 
	 * @return the g status
	 */
	@Override
	public String getGStatus() {

		if (status != null) {

			return findState();
		} else {
			logger.info("Creation GSingleTask Error, status == null");
			return null;
		}

	}

	/**
	 * Does this node accept children
	 * 
	 * @return boolean
	 */
	@Override
	public boolean allowsChildren() {

		return true;

	}

	/**
	 * Whether the project is not deleted and has a permanent requirement
	 * 
	 * @return true if there is a permanent requirement
	 */
	@Override
	public boolean hasPermanentRequirement() {

		if (project != null && project.isDeleted() == false
				&& project.getPermanentRequirement() != null) {

			return true;
		}
		return false;

	}

	/**
	 * Gets the permanent requirement's name if exist
	 * 
	 * @return the permanent requirement name
	 */
	@Override
	public String getPermanentRequirementName() {

		if (hasPermanentRequirement()) {
			// The requirement is expected to have a role; only the requirement itself is
			// null-checked.
			return project.getPermanentRequirement().getRole().getName();
		}
		return null;
	}

	/**
	 * Gets the allocated resources name if exists
	 * 
	 * @return the allocated resources name
	 */
	@Override
	public String getAllocatedResourcesName() {
		StringBuffer sb = new StringBuffer();
		// Each name goes on its own line after "\n-", so the text starts with a newline; an empty
		// or all-null list gives "" rather than null.
		if (hasPermanentRequirement() && this.resourceList != null) {
			for (ResourceSet set : this.resourceList) {
				if (set != null) {
					sb.append("\n-");
					sb.append(set.getName());
				}
			}
			return sb.toString();
		}

		return null;
	}

}
