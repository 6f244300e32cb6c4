/*
 * Walks the task graph in its stored orientation: each node's own predecessor and successor lists
 * are returned unchanged, the direction sign and sort interval are both 1, and the inherited
 * initialization starts dynamic durations from the earliest duration.
 */
package com.teldenex.processes.direction;

import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.node.NodeTask;

import java.util.List;

public class ForwardDirection extends AbstractDirection {
 	/*******************************************************************
	 * 
	 * PUBLIC PART
	 * 
	 ********************************************************************/
	
	public ForwardDirection() {
		super();
	}

	@Override
	public List<EdgeList> getPredecessorList(NodeTask clientNode) {
		return clientNode.getPredecessorList();
	}

	@Override
	public List<EdgeList> getSuccessorList(NodeTask clientNode) {
		return clientNode.getSuccessorList();
	}

	public void terminate() {
		// no operation
	}
	
	@Override
	public int getDirectionSortInterval() {
		return getDirection();
	}
	
	// forward direction
	@Override
	public int getDirection() {
		return 1;
	} 
}
