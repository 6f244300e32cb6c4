package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.tree.NodeUtils;

/**
 * Class for Task focus tag. It indicates to the data service which tasks should
 * take precedence.
 * 
 */
public class TaskUserPriorityTag extends XMLTag {

	private String task;

	private int priority;

	public TaskUserPriorityTag() {
		
	}

	public void setPriority(int p) {
		this.priority = p;
	}

	/**
	 * Set task path's value
	 * @param path	the value of the XML tag
	 */
	public void setTask(String path) {
		this.task = path;
	}

	/**
	 * @param context	the context where to search for corresponding task
	 * @return the task if found
	 */
	protected Task getTask(Context context) {
		// setTask must be called first, otherwise task is null and split throws. For example,
		// "A/B/C" is walked as ["A", "B", "C"] from the context's task roots.
		return NodeUtils.getNode(context.getTaskRoots(), task.split("/"));
	}

	/**
	 * @return the priority
	 */
	protected int getPriority() {
		// Stays 0 when no priority attribute was read.
		return priority;
	}

}
