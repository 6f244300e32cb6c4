/*
 * Base for passes that walk a topologically sorted list of graph nodes. Each pass applies the
 * shared relaxation strategy to the node links and returns a process status.
 */
package com.teldenex.processes.graph.calculation;

import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.graph.margin.AbstractStrategyRelaxationGraph;
import com.teldenex.processes.graph.node.SetGraphTaskNode;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;

public abstract class AbstractCalculateDate {

	/**
	 * Subclass constructors set this field, and execute calls it for every relaxed link.
	 */
	protected AbstractStrategyRelaxationGraph relaxationMargin = null;

	public abstract ProcessStatus execute(List<Integer> listTopoSort, SetGraphTaskNode listGraphNode, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask);

}
