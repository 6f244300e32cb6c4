package com.teldenex.ui.task.panel.manager.model;

import com.teldenex.rcp.simulations.model.services.context.Context;

import java.util.LinkedList;

/**
 * The main project model
 */
public class DefaultTasksModel extends TasksModel {

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the context
	 */
	public DefaultTasksModel(final Context context) {
		// Each model starts from its own new, empty LinkedList for the given context.
		super(new LinkedList<>(), context);
	}

}
