/*
 * Exposes the task hierarchy as a tree model through one shared instance, reading names and
 * parents from each task and returning children as a new list copied from getTaskChildren.
 */
package com.teldenex.biz.task;

import com.teldenex.biz.tree.TreeModel;

import java.util.ArrayList;
import java.util.List;

public class TaskTree implements TreeModel<ModelTask> {

	public static TaskTree INSTANCE = new TaskTree();

	private TaskTree() {
	}

	@Override
	public String getName(ModelTask node) {
		return node.getName();
	}

	@Override
	public ModelTask getParent(ModelTask node) {
		return node.getTaskParent();
	}

	@Override
	public List<ModelTask> getChildren(ModelTask node) {
		return new ArrayList<ModelTask>(node.getTaskChildren());
	}

	@Override
	public int getFixedSize() {
		return 2;
	}
}
