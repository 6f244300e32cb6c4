/*
 * Returns the resource-stability icon for a task. A project folder, project task or task group
 * with stability switched on gets the stability image. A single task with it off gets the
 * no-stability image. Every other case gets null, including a null or deleted task and any other
 * task type. The column argument is not read.
 */
package com.teldenex.ui.task.resource.stability;

import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.task.ITaskManagerDecorator;

import org.eclipse.swt.graphics.Image;

public class DecoratorManager implements ITaskManagerDecorator {

    @Override
	public Image getDecorator(final Task task, final int column) {

        if (task != null) {
        	if (!task.isDeleted()) {
	
	            final boolean stabilize = task.isResourceStability();
	            // The single | between the instanceof tests evaluates all three, but on booleans
	            // the result is the same as with ||.
	            if (stabilize
	                && ((task instanceof ProjectFolder) | (task instanceof ProjectTask) | (task instanceof TaskGroup))) {
	                return TIcon.STABILITY_RESOURCE.image();
	
	            } else if (!stabilize && task instanceof SingleTask) {
	                return TIcon.NO_STABILITY_RESOURCE.image();
	
	            }
        	}
        }
        return null;
    }
}
