/*
 * Shows a Milestone as a Gantt task that never allows children. getGStatus maps the inherited
 * status: ACHIEVED gives the over state, COMPLETE the default state, any other value the partial
 * state, and a null status gives null. The milestone field stays null when a null milestone is
 * passed.
 */
package com.teldenex.ui.gantt.global.model;

import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.ui.gantt.General;
import com.teldenex.ui.gantt.global.model.interfaces.IGMileStone;
import com.teldenex.ui.gantt.global.model.interfaces.IGPlanner;

public class GMileStone extends GTask implements IGMileStone {

	private Milestone milestone;

	private String findState() {
		if (status != null) {
			switch (status) {
			case ACHIEVED:
				return General.GANTT_MODEL_STATE_ISOVER;
			case COMPLETE:
				return General.GANTT_MODEL_STATE_DEFAULT;
			default:
				return General.GANTT_MODEL_STATE_PARTIAL;
			}
		}
		return null;
	}

	public GMileStone(Milestone milestone, IGPlanner planner) {
		super(milestone, planner);
		if (milestone != null) {
			this.milestone = milestone;
		}
	}

	@Override
	public String getGStatus() {
		if (status != null) {
			return findState();
		}
		return null;
	}

	@Override
	public boolean allowsChildren() {
		return false;
	}

}
