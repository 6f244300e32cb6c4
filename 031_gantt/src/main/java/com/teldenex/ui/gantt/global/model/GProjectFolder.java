package com.teldenex.ui.gantt.global.model;

import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.ui.gantt.global.model.interfaces.IGPlanner;
import com.teldenex.ui.gantt.global.model.interfaces.IGProjectFolder;

/**
 * Gantt project folder model. Extends gantt task model.
 * 
 */
public class GProjectFolder extends GTask implements IGProjectFolder {
    /**
     * Constructor with dataModel and Planner
     */
	protected GProjectFolder(ProjectFolder dModelProjectFolder, IGPlanner iGPlanner) {
		super(dModelProjectFolder, iGPlanner);
	}

    /**
     * We could expand
     */
	@Override
	public boolean allowsChildren() {
		// Folders always accept children, so the Gantt tree can expand them.
		return true;
	}
}
