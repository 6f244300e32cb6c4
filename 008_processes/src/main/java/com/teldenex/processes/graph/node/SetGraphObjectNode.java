package com.teldenex.processes.graph.node;

import java.util.ArrayList;

/*
 * Data Structure for List of GraphObjectNode.
 */
/**
 * The Class SetGraphObjectNode.
 */
public class SetGraphObjectNode
		extends ArrayList<NodeObject>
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
		// An element that is not a NodeObject throws ClassCastException here.
		super.add(pos, (NodeObject) element);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.ISetGraphNode#get(int)
	 */
	@Override
	public NodeObject get(int index) {
		return super.get(index);
	}

	/**
	 * Terminates every node of the set.
	 */
	public void terminate() {
		IProcessNode elem = null;
		// Nodes are terminated but stay in the list. A null element would throw here.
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
		// Each node is terminated before removal, so nodes still referenced elsewhere become
		// task-less.
		terminate();
		super.clear();
	}

}
