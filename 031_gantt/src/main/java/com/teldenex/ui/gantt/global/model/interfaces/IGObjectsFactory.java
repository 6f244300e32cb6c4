package com.teldenex.ui.gantt.global.model.interfaces;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.ui.gantt.matrix.model.IMatrix;

/**
 * Creation of the Gobjects needed inside the package {@link com.teldenex.ui.gantt.global.model}
 *
 */
public interface IGObjectsFactory {

	/**
	 * Method use to build a facet GTask
	 * @return the GTask representing the {@link Task}
	 */
	 IGTask createGTask(Task task, IGPlanner gplan);
	 /**
	  * Unlike createGTask and createGRole, this takes no IGPlanner. The link facet is built from
	  * the TaskConstraintLink alone.
	  */
	 IGLink createGLink(TaskConstraintLink link);
	 IMatrix createMatrixObject(INode node, IGPlanner gplan);
	 IGShortTaskAllocation createGShortTaskAllocation(
			 TaskAllocation allocation, 
			 AllocationCurve entries, 
			 double occupation, 
			 boolean over,
			 Context context);
	 /**
	  * The role is tied to currentTask here, which is why IGRole's getters take no task argument.
	  */
	 IGRole createGRole(Role role, Task currentTask,	IGPlanner gplanner);
}
