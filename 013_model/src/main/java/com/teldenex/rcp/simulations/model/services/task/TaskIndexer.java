/*
 * Static helpers send index queries for a task to the NodeIndexer of the root it sits under. Each
 * lookup takes the task's context and tests, in order, whether the projects, templates or
 * fragments root is an ancestor of the task, and uses the first match. A null or deleted task, a
 * task without a context, or one under none of these roots gets no indexer. In that case the
 * public methods return null or -1, or do nothing. The context overloads walk a context tree
 * recursively, collect the indexers found for its Context nodes, and clear or remove each one.
 */
package com.teldenex.rcp.simulations.model.services.task;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.NodeIndexer;

import java.util.LinkedList;
import java.util.List;

public class TaskIndexer {

	/**
	 * The private constructor keeps this class to static use only.
	 */
	private TaskIndexer() {
	}

	static public Task elementAtRelative(int i, Task task) {

		NodeIndexer indexer = getIndexer(task);
		if (indexer != null) {
			return (Task) indexer.elementAtRelative(i, task);
		}
		return null;
	}

	static public int indexOf(Task task) {
		NodeIndexer indexer = getIndexer(task);
		if (indexer != null) {
			return indexer.indexOf(task);
		}
		return -1;
	}

	static public int relativeIndexOf(Task task, Task currentTask) {

		NodeIndexer indexer = getIndexer(task);
		if (indexer != null) {
			return indexer.relativeIndexOf(task, currentTask);
		}
		return -1;
	}

	static public void refresh(Task task) {

		NodeIndexer indexer = getIndexer(task);
		if (indexer != null) {
			indexer.refresh();
		}
	}

	static public void clear(Task parentTask) {

		NodeIndexer indexer = getIndexer(parentTask);
		if (indexer != null) {
			indexer.clear();
		}
	}

	static public void remove(AbstractContext abstractContext) {

		List<NodeIndexer> indexers = getIndexers(abstractContext);
		if (indexers != null && indexers.size() > 0) {
			for (NodeIndexer nodeIndexer : indexers) {
				nodeIndexer.remove();
			}
		}
	}

	static public void clear(AbstractContext abstractContext) {

		List<NodeIndexer> indexers = getIndexers(abstractContext);
		if (indexers != null && indexers.size() > 0) {
			for (NodeIndexer nodeIndexer : indexers) {
				nodeIndexer.clear();
			}
		}
	}

	private static List<NodeIndexer> getIndexers(AbstractContext abstractContext) {

		List<NodeIndexer> indexers = new LinkedList<NodeIndexer>();
		if (!(abstractContext instanceof Context)) {
			for (AbstractContext child : abstractContext.getChildren()) {
				indexers.addAll(getIndexers(child));
			}
		} else {
			NodeIndexer indexer = getIndexer((Context) abstractContext);
			if (indexer != null) {
				indexers.add(indexer);
			}
		}

		return indexers;
	}

	private static NodeIndexer getIndexer(Context context) {

		if (context != null && !context.isDeleted()) {
			// Only the projects root of the context is passed on; the templates and fragments
			// roots are not consulted directly here.
			Task parent = context.getProjects();
			return getIndexer(parent);
		}
		return null;
	}

	private static NodeIndexer getIndexer(Task task) {

		if (task != null && !task.isDeleted()) {

			Context ctx = task.getContext();

			if (ctx == null) {
				return null;
			}

			Task projectParent = ctx.getProjects();
			// The order of these tests matters: a task that more than one root contains resolves
			// to the projects indexer.
			if (projectParent != null && projectParent.isAncestorOf(task)) {
				return NodeIndexer.getInstance(projectParent);
			}

			Task templateParent = ctx.getTemplates();
			if (templateParent != null && templateParent.isAncestorOf(task)) {
				return NodeIndexer.getInstance(templateParent);
			}
			Task fragmentParent = ctx.getFragments();
			if (fragmentParent != null && fragmentParent.isAncestorOf(task)) {
				return NodeIndexer.getInstance(fragmentParent);
			}
		}
		return null;
	}

}
