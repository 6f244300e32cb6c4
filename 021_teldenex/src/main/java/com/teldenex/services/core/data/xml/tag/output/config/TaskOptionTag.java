/*
 * Writes one task option as a task element with its priority, its selected flag, and the id of its
 * task as path.
 */
package com.teldenex.services.core.data.xml.tag.output.config;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.planner.TaskOption;

public class TaskOptionTag extends XMLTag
{

	public TaskOptionTag(final TaskOption taskOption)
	{
		super("task");
		setAttribute("priority", "" + taskOption.getPriority());
		setAttribute("selected", taskOption.isSelected());
		setAttribute("path", taskOption.getTask().getId());
	}

}
