/*
 * Direction rules for building combinations from the end of the task set backwards. The starting
 * node is the set's destination, and the edges handed out as successors are the node's
 * predecessors. Element positions run from limit - 1 down to 0 while the combination index runs up
 * from 0. The methods only supply start values, steps and bounds and hold no state.
 */
package com.teldenex.processes.combinatory.task;

import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;

public class ForwardTaskCombination extends AbstractTaskCombinationDirection {

	public ForwardTaskCombination() {
		super(1);
	} // ()
	
	//-------------------------------------------------------------------------
	public List<EdgeList> getListSuccessor(NodeTask nodeSource) {
		List<EdgeList> list = null;
		// Relative to the node's own lists the roles are swapped: starting at the destination, the
		// next nodes to visit are its predecessors, and getListPredecessor below mirrors this.
		list = nodeSource.getPredecessorList();
		return list;
	} // getListSuccessor()
	
	//---------------------------------------------------------------------------
	public List<EdgeList> getListPredecessor(NodeTask nodeSource) {
		List<EdgeList> list = null;
		list = nodeSource.getSuccessorList();
		return list;
	} // getListPredecessor()

	/**
	 * Position of the first element: the last one of the list.
	 */
	public int getFirstPosElement(int limit) {
		return limit - 1;
	} // getFirstPosElement()
	
	//-----------------------------------------------------------------------------------
	public boolean checkNextElemNextCombination(int index, int limit) {
		boolean result = false;
		// The index grows from 0, so with limit 3 the indexes 0, 1 and 2 pass and 3 stops.
		if (index < limit )
			result = true;
		return result;
	} // checkNextElemNextCombination()
	
	//-----------------------------------------------------------------------------
	public int incrementElemCombination(int index ) {
		return ++index;
	} // incrementElemCombination()
	
	//--------------------------------
	public int incrementPosElement(int pos) {
		return --pos;
	} // incrementPosElement()
	
	//------------------------------------------------------------------------
	public int getPosNextElement(int posElement) {
		return --posElement;
	} // getPosNextElement()
	
//	-------------------------------------------------------------------------
	public boolean checkPosElement(int posElement, int limit) {
		boolean result = false;
		// Only the lower bound is checked because positions only decrease. With limit 3 the
		// positions visited are 2, 1 and 0, and the step to -1 fails the check.
		if (posElement >= 0 )
			result = true;
		return result;
	} // checkPosElement()
	
	//--------------------------------------------------------
	public NodeTask getNodeSource(ISetProcessTask setTask) {
		if (setTask != null)
			return setTask.getNodeDestination();
		else
			return null;
	} // getNodeSource()
	
	//----------------------------------------------------------------------
	public int getPosSourceInListGraphNode( ISetProcessTask setTask ) {
		if (setTask != null)
			return setTask.getPosEndInListGraphNode();
		else
			return -1;
	} // getPosSourceInListGraphNode()

	//-----------------------------------------------
	public int initIndexEnd( int limit ) {
		return 0;
	} // initIndexEnd()

	//-----------------------------------------------
	public int initIndexStart( int limit ) {
		return (limit - 1);
	} // initIndexStart()

	
} // class ForwardTaskCombination
