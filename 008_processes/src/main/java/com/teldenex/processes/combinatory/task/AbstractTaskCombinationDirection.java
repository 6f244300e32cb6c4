/*
 * A strategy for walking a task combination in one direction. Subclasses supply the first
 * position, start and end indices, the step, bounds checks, the source node and which edge lists
 * count as successors or predecessors. This lets the same combination-building code run either
 * way.
 */
package com.teldenex.processes.combinatory.task;

import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;

public abstract class AbstractTaskCombinationDirection {
	
	// Attribute
	
	private int direction=1;
	
	
	/**
	 * Returns the position that follows posElement in this direction.
	 */
	abstract public int getPosNextElement(int posElement);
	
	abstract public int getFirstPosElement(int sizeTaskCombination);
	
	abstract public int initIndexStart(int sizeTaskCombination);

	abstract public int initIndexEnd(int sizeTaskCombination);

	abstract public int getPosSourceInListGraphNode(ISetProcessTask setTask);

	abstract public NodeTask getNodeSource(ISetProcessTask setTask);

	abstract public boolean checkPosElement(int posElement, int sizeTaskCombination);

	abstract public int incrementPosElement(int posElement);

	abstract public int incrementElemCombination(int i);

	abstract public boolean checkNextElemNextCombination(int i,
			int sizeTaskCombination);

	abstract public List<EdgeList> getListSuccessor(NodeTask predec);
	
    /**
     * Each subclass maps successors and predecessors to its own graph edges.
     */
    abstract public List<EdgeList> getListPredecessor(NodeTask successor);
	
	// Behaviour
	
	protected AbstractTaskCombinationDirection(int direction){
		// The constructor's value replaces the field default of 1.
		this.direction=direction;
	}

	public int getDirection() {
		return direction;
	}
	
	
}
