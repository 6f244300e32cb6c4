/*
 * Walks the task graph in reverse: each node's successor and predecessor lists are swapped,
 * dynamic durations start from the latest duration instead of the earliest, and the direction sign
 * is -1.
 */
package com.teldenex.processes.direction;

import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.main.AbstractGraphList;
import com.teldenex.processes.graph.node.NodeTask;

import java.util.List;

public class BackwardDirection extends AbstractDirection {	
	/*******************************************************************
	 * 
	 * PUBLIC PART
	 * 
	 ********************************************************************/

	public BackwardDirection() {
		super();
	}
	
	@Override
	public List<EdgeList> getSuccessorList(NodeTask clientNode) {
		// Returning the node's predecessors lets a pass written in terms of successors move toward
		// the start of the graph.
		return clientNode.getPredecessorList();
	}
	
	@Override
	public List<EdgeList> getPredecessorList(NodeTask clientNode) {
		return clientNode.getSuccessorList();
	}

	@Override
	public void initializeDynamicDuration(AbstractGraphList clientGraph) {
		NodeTask currentNode = null;
		int clientSize = -1;
		int i = 0;

		if (clientGraph != null) {
			clientSize = clientGraph.size();
			for (i = 0; i < clientSize; i++) {
				currentNode = (NodeTask) clientGraph.getNode(i);
				if (currentNode != null) {
					// Unlike the base class, each node starts from its latest duration, which
					// matches the reverse walk.
					currentNode.initializeDynamicDurationWithLatestDuration();
				}
			}
		}

	}

	public void terminate() {
		// no operation
	}
	
	// backward direction
	@Override
	public int getDirection() {
		return -1;
	} 
	
	public int getDirectionSortInterval() {
		return getDirection();
	}
}
