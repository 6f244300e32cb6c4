/*
 * Stateless singleton adapting tasks to TreeModel; children are copied into a new list, so
 * changing the result leaves the task's own list alone.
 */
package com.teldenex.biz.task;

import com.teldenex.biz.tree.TreeModel;

import java.util.ArrayList;
import java.util.List;

public class TaskTree implements TreeModel<ITask> {

	public static TaskTree INSTANCE = new TaskTree();

	private TaskTree() {

	}

	@Override
	public String getName(ITask node) {
		return node.getName();
	}

	@Override
	public ITask getParent(ITask node) {
		return node.getParent();
	}

	@Override
	public List<ITask> getChildren(ITask node) {
		return new ArrayList<ITask>(node.getChildren());
	}

}
