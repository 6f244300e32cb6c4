/*
 * Traversal that can switch between forward and reverse at run time: the constructor fixes the
 * requested direction and seeds the current one, and both edge lookups and the sort sign follow
 * the current direction, which setCurrentDirection can change between passes.
 */
package com.teldenex.processes.direction;

import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.node.NodeTask;

import java.util.List;

public class BiDirection extends AbstractDirection {

	/*******************************************************************
	 * 
	 * ATTRIBUTES
	 * 
	 ********************************************************************/
	// 1 = forward, -1 = backward
	private int direction = 1;
	/**
	 * Always 1 or -1, because setCurrentDirection maps any other value to 1; for example, new
	 * BiDirection(0) keeps direction 0 but walks forward.
	 */
	private int currentDirection = 1;


	/*******************************************************************
	 * 
	 * PUBLIC PART
	 * 
	 ********************************************************************/

	public BiDirection(int direction) {
		super();
		this.direction = direction;
		setCurrentDirection(direction);
	}


	public void terminate() {
		// no operation
	}
	
	@Override
	public int getDirectionSortInterval() {
		// Unlike the fixed directions, the sort sign follows the current direction rather than the
		// one given at construction.
		return getCurrentDirection();
	}
	
	public int getDirection() {
		return direction;
	}
	
	public int getCurrentDirection() {
		return currentDirection;
	}

	
	public List<EdgeList> getPredecessorList(NodeTask clientNode) {
		List<EdgeList> res = null;

		if (currentDirection == 1) {
			res = clientNode.getPredecessorList();
		} else {
			res = clientNode.getSuccessorList();
		}

		return res;
	}

	public List<EdgeList> getSuccessorList(NodeTask clientNode) {
		List<EdgeList> res = null;

		if (currentDirection == 1) {
			res = clientNode.getSuccessorList();
		} else {
			res = clientNode.getPredecessorList();
		}

		return res;
	}


	public void setCurrentDirection(int currentDirection) {
		if ((currentDirection == 1) || (currentDirection == -1)) {
			this.currentDirection = currentDirection;
		} else {
			this.currentDirection = 1;			
		}
	}

}
