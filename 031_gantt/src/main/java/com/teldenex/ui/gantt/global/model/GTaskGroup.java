/*
 * Presents a TaskGroup in the Gantt as a task that accepts children, and turns the status
 * inherited from GTask into one of the General state constants for display. getGStatus returns
 * null when no status is set and otherwise hands off to findState, whose switch picks the constant
 * and, for COMPLETE only, also asks isProgressed.
 */
package com.teldenex.ui.gantt.global.model;

import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.ui.gantt.General;
import com.teldenex.ui.gantt.global.model.interfaces.IGPlanner;
import com.teldenex.ui.gantt.global.model.interfaces.IGTaskGroup;

import org.apache.log4j.Logger;

public class GTaskGroup extends GTask implements IGTaskGroup {

	/**
	 * Logger
	 */
	private final static Logger logger = Logger.getLogger(GTaskGroup.class);

	/**
	 * Kept alongside what the superclass receives; it stays null when the constructor is given a
	 * null task.
	 */
	private TaskGroup task;

	// ====================================================================== //
	// =========================== Constructor(s) =========================== //
	// ====================================================================== //

	public GTaskGroup(TaskGroup task, IGPlanner gplanner) {
		super(task, gplanner);
		if (task != null)
			this.task = task;
	}

	// ====================================================================== //
	// =============================== Getter(s) ============================ //
	// ====================================================================== //

	@Override
	public boolean allowsChildren() {
		return true;
	}

	// ====================================================================== //
	// ============================ Inherited Method(s) ===================== //
	// ====================================================================== //

	@Override
	public String getGStatus() {
		String state;

		// A null status is logged at info level and yields null, so callers must handle a missing
		// state.
		if (status != null) {
			state = findState();
		} else {
			logger.info("Creation "
					+ GSingleTask.class.getSimpleName() + " Error, status == null"); //$NON-NLS-1$
			return null;
		}

		return state;
	}

	/**
	 * @return the State of this Task
	 */
	private String findState() {

		switch (status) {
		case ACHIEVED:
			return General.GANTT_MODEL_STATE_ISOVER;
		// A COMPLETE group shows as progressed only when isProgressed says so; otherwise it gets
		// the default state.
		case COMPLETE:
			if (isProgressed()) {
				return General.GANTT_MODEL_STATE_ISPROGRESSED;
			} else {
				return General.GANTT_MODEL_STATE_DEFAULT;
			}
		case BROKEN_LACK_RESOURCES:
			return General.GANTT_MODEL_STATE_NOSTART_NO_RESOURCE;
		case BROKEN_UNCOMPLETE_PREDECESSOR:
			return General.GANTT_MODEL_STATE_NOSTART_LINK_CONSTRAINT;
		case NO_REQUIREMENTS:
			return General.GANTT_MODEL_STATE_NO_REQUIREMENT;
		// Every status not listed above falls back to the partial state.
		default:
			return General.GANTT_MODEL_STATE_PARTIAL;
		}
	}

}
