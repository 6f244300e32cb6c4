/*
 * Writes a task group as a task-group element: the common task content from TaskTag, a name,
 * optional stored durations, and a tasks child nesting each child task.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.TagFactory;

import java.util.List;

public class TaskGroupTag extends TaskTag {
	public TaskGroupTag(TaskGroup group) {
		super(group);
		
		setTagName("task-group");
		
		setAttribute("name", group.getName());
				
		// Durations are written through the duration converter, and a null duration leaves its
		// attribute out.
		if(group.getStoredDuration() != null)
			setAttribute("storedDuration", DigesterContext.getDataConverter().getDurationConverter().to(group.getStoredDuration()));
		
		if(group.getInitialStoredDuration() != null)
			setAttribute("initialStoredDuration", DigesterContext.getDataConverter().getDurationConverter().to(group.getInitialStoredDuration()));
		
		List<Task> list = group.getChildren();
		if(! list.isEmpty()) {
			XMLTag tag = new XMLTag("tasks");
			for(Task t : list)
				tag.addSubTag(new TagFactory().createTaskTag(t));
			
			addSubTag(tag);
		}
	}
}
