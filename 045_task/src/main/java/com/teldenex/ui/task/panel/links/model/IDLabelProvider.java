/*
 * Supplies the ID column text for task-link rows. The TaskLinks type given to the constructor
 * picks which end of the link is shown: the source task for predecessors, or the destination task
 * for successors. The cell then shows that task's index as a string.
 */
package com.teldenex.ui.task.panel.links.model;

import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * ID column label provider.
 */
public class IDLabelProvider extends ColumnLabelProvider {

	/** link type */
	private final TaskLinks type;

	/**
	 * Constructor.
	 * 
	 * @param theType
	 */
	public IDLabelProvider(TaskLinks theType) {

		this.type = theType;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ColumnLabelProvider#getText(java.lang.Object)
	 */
	@Override
	public String getText(Object element) {

		String id = ""; //$NON-NLS-1$
		if (element instanceof TaskConstraintLink) {
			TaskConstraintLink link = (TaskConstraintLink) element;
			Task task = null;
			switch (this.type) {
				case PREDECESSORS: {
					task = link.getSourceTask();
					break;
				}
				case SUCCESSORS: {
					task = link.getDestTask();
					break;
				}
			}
			// A missing task, or a task with no index, leaves the cell as the empty string rather
			// than null.
			if (task != null) {
				Integer index = task.getIndex();
				if (index != null) {
					id = index.toString();
				}
			}
		}

		return id;
	}
}
