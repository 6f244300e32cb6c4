package com.teldenex.ui.task;

import com.teldenex.rcp.simulations.model.services.task.Task;

import org.eclipse.swt.graphics.Image;

/**
 * Supplies the image shown for a task in a given table row.
 */
public interface ITaskManagerDecorator {

	/**
	 * Returns a decorator based on the Task and the row index.
	 * @param element
	 * @param indexOfRow
	 * @return Image
	 */
	public Image getDecorator(Task element, int indexOfRow);

}
