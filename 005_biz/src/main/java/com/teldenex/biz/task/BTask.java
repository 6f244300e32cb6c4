/*
 * Presents a ModelTask as a read-only tree node, forwarding name and reference to the wrapped task
 * and wrapping its parent and children through BWrapper.TASK.
 */
package com.teldenex.biz.task;

import com.teldenex.biz.BWrapper;
import com.teldenex.biz.convert.Decorator;
import com.teldenex.biz.tree.ReadOnlyNode;

import java.util.List;

/**
 * a BTask wraps a {@link ModelTask} as a read-only tree node.
 * 
 */
public class BTask implements Decorator<ModelTask>, ReadOnlyNode<BTask> {

	private ModelTask task;

	BTask(ModelTask task) {
		this.task = task;
	}

	@Override
	public ModelTask getDecorated() {
		return task;
	}

	@Override
	public void flush() {
		// After flush, every accessor here except getDecorated dereferences a null task and throws
		// a NullPointerException.
		this.task = null;
	}

	@Override
	public List<? extends BTask> getChildren() {
		return BWrapper.TASK.wrapList(task.getTaskChildren());
	}

	@Override
	public String getNodeName() {
		return task.getName();
	}

	@Override
	public BTask getParent() {
		return BWrapper.TASK.wrap(task.getTaskParent());
	}

	public String getReference() {
		return task.getSource();
	}
}
