/*
 * Declares the per-edge latest and earliest relaxation operations for subclasses, plus a node-list
 * relaxation hook.
 */
package com.teldenex.processes.graph.margin;

import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.node.IProcessNode;
import com.teldenex.processes.graph.node.NodeList;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

abstract public class AbstractStrategyRelaxationGraph {

	abstract public void relaxationLatest(IProcessNode elemU, IProcessNode v,
			EdgeList elemAdjList, FactoryPoolObject factoryPoolObject,
			ISetProcessTask setTask);

	abstract public void relaxationEarliest(IProcessNode elemU, IProcessNode v,
			EdgeList elemAdjList, FactoryPoolObject factoryPoolObject,
			ISetProcessTask setTask);

	/**
	 * The body is empty, so calling this has no effect unless a subclass overrides it.
	 */
	public void relaxation(NodeList elemU,  NodeList elemV, EdgeList elemAdjList, int u) {

	}
}
