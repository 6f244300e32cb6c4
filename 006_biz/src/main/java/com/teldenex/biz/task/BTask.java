/*
 * Read-only tree node over a task: parent and children are wrapped through BWrapper.TASK, and the
 * name and reference come from the task's name and source.
 */
package com.teldenex.biz.task;

import com.teldenex.biz.BWrapper;
import com.teldenex.biz.convert.Decorator;
import com.teldenex.biz.tree.ReadOnlyNode;

import java.util.List;

/**
 * Decorates an {@link ITask} as a read-only tree node.
 * 
 */
public class BTask implements Decorator<ITask>, ReadOnlyNode<BTask> {

	private ITask task;

	BTask(ITask task) {
		this.task = task;
	}

	@Override
	public ITask getDecorated() {
		return task;
	}

	/**
	 * Every other method reads the wrapped task, so flush only when the node is no longer used.
	 */
	@Override
	public void flush() {
		task = null;
	}

	@Override
	public List<? extends BTask> getChildren() {
		return BWrapper.TASK.wrapList(task.getChildren());
	}

	@Override
	public String getNodeName() {
		return task.getName();
	}

	@Override
	public BTask getParent() {
		return BWrapper.TASK.wrap(task.getParent());
	}

	public String getReference() {
		return task.getSource();
	}
}
