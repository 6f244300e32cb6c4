package com.teldenex.biz.task;

import com.teldenex.biz.graph.VertexModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edges run from parent to child, so depth-first successors are the task's descendants, as
 * TaskService.getAllChildren uses them.
 */
public class TaskVertexModel implements VertexModel<ModelTask> {

	public static TaskVertexModel INSTANCE = new TaskVertexModel();

	private TaskVertexModel() {
	}

	@Override
	public String getName(ModelTask node) {
		return node.getName();
	}

	@Override
	public List<ModelTask> getPredecessorVertices(ModelTask node) {
		// A one-element list holding the parent, or an empty list for a task with no parent.
		ModelTask parent = node.getTaskParent();
		return parent == null ? new ArrayList<ModelTask>() : Arrays.asList(parent);
	}

	@Override
	public List<ModelTask> getSuccessorVertices(ModelTask node) {
		return new ArrayList<ModelTask>(node.getTaskChildren());
	}
}
