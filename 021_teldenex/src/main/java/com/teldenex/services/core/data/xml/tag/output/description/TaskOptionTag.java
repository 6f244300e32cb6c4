/*
 * Writes a planner TaskOption as a task-option element with priority, selected flag, scheduling
 * direction and its task's id.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.planner.TaskOption;

public class TaskOptionTag extends XMLTag {
	public TaskOptionTag(TaskOption option) {
		super("task-option");
		
		setAttribute("priority", String.valueOf(option.getPriority()));
		setAttribute("selected", option.isSelected());
		// getTask must not return null, or this line throws a NullPointerException.
		setAttribute("task", option.getTask().getId());
		setAttribute("schedulingDirection", option.getSchedulingDirection());
	}
}
