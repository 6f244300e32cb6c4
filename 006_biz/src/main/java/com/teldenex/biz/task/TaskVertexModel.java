/*
 * Stateless singleton giving the task hierarchy as a graph for depth-first traversal: the only
 * predecessor is the parent, so a root yields one null element, and successors copy the children.
 */
package com.teldenex.biz.task;

import com.teldenex.biz.graph.VertexModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskVertexModel implements VertexModel<ITask> {

	public static TaskVertexModel INSTANCE = new TaskVertexModel();

	private TaskVertexModel() {

	}

	@Override
	public String getName(ITask node) {
		return node.getName();
	}

	@Override
	public List<ITask> getPredecessorVertices(ITask node) {
		return Arrays.asList(node.getParent());
	}

	@Override
	public List<ITask> getSuccessorVertices(ITask node) {
		return new ArrayList<ITask>(node.getChildren());
	}

}
