/*
 * Gives the name column text for a task-link row. It takes the source task's name in a
 * predecessors table and the destination task's name in a successors table.
 */
package com.teldenex.ui.task.panel.links.model;

import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Name column label provider.
 */
public class NameLabelProvider extends ColumnLabelProvider {

	/** link type */
	private final TaskLinks type;

	/**
	 * Constructor.
	 * 
	 * @param theType
	 */
	public NameLabelProvider(TaskLinks theType) {

		this.type = theType;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ColumnLabelProvider#getText(java.lang.Object)
	 */
	@Override
	public String getText(Object element) {

		if (element instanceof TaskConstraintLink) {
			TaskConstraintLink link = (TaskConstraintLink) element;
			switch (this.type) {
				case PREDECESSORS: {
					return link.getSourceTask().getName();
				}
				case SUCCESSORS: {
					return link.getDestTask().getName();
				}
			}
		}
		// Elements that are not links get null, not an empty string.
		return null;
	}
}
