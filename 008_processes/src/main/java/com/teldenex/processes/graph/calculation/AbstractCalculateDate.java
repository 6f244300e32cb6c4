package com.teldenex.processes.graph.calculation;

import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.graph.margin.AbstractStrategyRelaxationGraph;
import com.teldenex.processes.graph.node.ISetGraphNode;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;

/**
 * Class to define the methods of all earliest and latest calculations,
 * based on a topological sort
 */
public abstract class AbstractCalculateDate {

	/**
	 * Subclass constructors set this. It is only dereferenced when an edge is relaxed, so a null
	 * strategy fails only at the first relaxation.
	 */
	protected AbstractStrategyRelaxationGraph relaxationMargin = null;
		
	/**
	 * Method to execute the calculation of earliest or latest dates
	 * @param listTopoSort
	 * @param listGraphNode
	 * @param factoryPoolObject
	 * @param setTask
	 * @return
	 */
	public abstract ProcessStatus execute(List<Integer> listTopoSort,
										  ISetGraphNode listGraphNode,
										  FactoryPoolObject factoryPoolObject,
									      ISetProcessTask setTask);
	
}
