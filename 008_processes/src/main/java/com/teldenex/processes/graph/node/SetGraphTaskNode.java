package com.teldenex.processes.graph.node;

import java.util.ArrayList;

/*
 * Data Structure for List of GraphTaskNode.
 */
/**
 * The Class SetGraphTaskNode.
 */
public class SetGraphTaskNode
		extends ArrayList<NodeTask>
		implements
			ISetGraphNode {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.ISetGraphNode#add(int,
	 * com.teldenex.processes.graph.node.IProcessNode)
	 */
	@Override
	public void add(int pos, IProcessNode element) {
		// An element that is not a NodeTask throws ClassCastException here.
		super.add(pos, (NodeTask) element);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.ISetGraphNode#get(int)
	 */
	@Override
	public NodeTask get(int index) {
		return super.get(index);
	}

	/**
	 * Terminates every node of the set.
	 */
	public void terminate() {
		IProcessNode elem = null;
		// This ends every node but keeps it in the list. A null element throws.
		for (int i = 0; i < size(); i++) {
			elem = get(i);
			elem.terminate();
			elem = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.ArrayList#clear()
	 */
	@Override
	public void clear() {
		// Nodes are terminated before removal, so outside references see them task-less.
		terminate();
		super.clear();
	}

}
