package com.teldenex.biz.tree;

import com.teldenex.biz.manager.data.SimulationTree;
import com.teldenex.biz.model.simulation.ModelSimulationNode;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.TaskTree;

import java.util.List;

/**
 * Class to perform various operations on a tree
 *
 */
public interface Tree<E>{

	/**
	 * Shared instances, each bound to the singleton model of its tree kind.
	 */
	Tree<ModelTask> TASK = new TreeImpl<>(TaskTree.INSTANCE);
	Tree<ModelSimulationNode> SIMULATION = new TreeImpl<>(SimulationTree.INSTANCE);

	/**
	 * @return the list from the root node to the current node
	 */
	List<E> getPathFromRoot(E node);

	<F extends E> F getParent(Class<F> klass, E node);

	/**
	 * @return the index of current node among its brothers, -1 if it IS the root
	 */
	int getChildIndex(E node);

	/**
	 * True when the model gives the node no parent.
	 */
	boolean isRoot(E node);
}
