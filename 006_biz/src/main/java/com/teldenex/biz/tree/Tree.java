package com.teldenex.biz.tree;

import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.TaskTree;

import java.util.List;

public interface Tree<E> {
	
	/**
	 * Shared instance that walks tasks through the parent links given by TaskTree.INSTANCE.
	 */
	public static final Tree<ITask> TASK = new TreeImpl<ITask>(TaskTree.INSTANCE);
	
	/**
	 * Returns a list with all predecessor of the node, including the node, beginning by the root.
	 * @param node
	 * @return
	 */
	public List<E> getPathFromRoot( E node );
}
