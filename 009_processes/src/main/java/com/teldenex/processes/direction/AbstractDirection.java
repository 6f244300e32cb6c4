/*
 * Defines how a scheduling pass walks the task graph: subclasses decide which of a node's edge
 * lists count as successors and which as predecessors, and they report a direction sign, while the
 * shared method primes every node's dynamic duration before a pass.
 */
package com.teldenex.processes.direction;

import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.main.AbstractGraphList;
import com.teldenex.processes.graph.node.NodeTask;

import java.util.List;

public abstract class AbstractDirection {

	/*******************************************************************
	 * 
	 * PUBLIC PART
	 * 
	 ********************************************************************/

	public AbstractDirection() {
		super();
	}

	public abstract List<EdgeList> getSuccessorList(NodeTask clientNode);

	public abstract List<EdgeList> getPredecessorList(NodeTask clientNode);

	/*
	 * Initialize the dynamic duration of every node of the graph with its
	 * earliest duration.
	 */
	public void initializeDynamicDuration(AbstractGraphList clientGraph) {
		NodeTask currentNode = null;
		int clientSize = -1;
		int i = 0;

		// A null graph leaves everything unchanged and null entries are skipped; each non-null
		// entry must be a NodeTask or the cast throws a ClassCastException.
		if (clientGraph != null) {
			clientSize = clientGraph.size();
			for (i = 0; i < clientSize; i++) {
				currentNode = (NodeTask) clientGraph.getNode(i);
				if (currentNode != null) {
					currentNode.initializeDynamicDurationWithEarliestDuration();
				}
			}
		}

	}

	public abstract void terminate();

	public abstract int getDirectionSortInterval();

	public abstract int getDirection();
}
