/*
 * Walks the node list from the last position down to 0. The first position is size - 1, each step
 * subtracts 1, and a position stays valid while it is at least 0. The combination index instead
 * counts up by 1 while it is below its maximum. The source node is the set's destination node at
 * its end position, so graph predecessors act as successors and graph successors as predecessors.
 */
package com.teldenex.processes.combinatory.direction;

import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;

public class ForwardCombination extends AbstractCombinationDirection{
	
	public ForwardCombination(){
		super(1);
	}

	@Override
	public List<EdgeList> getListSuccessor(NodeTask nodeSource) {
		List<EdgeList> list = null;

		list = nodeSource.getPredecessorList();
		
		return list;
	}

	@Override
	public List<EdgeList> getListPredecessor(NodeTask nodeSource){
		List<EdgeList> list = null;

		list = nodeSource.getSuccessorList();		

		return list;
	}

	@Override
	public boolean checkNextElemNextCombination(int currentIndex, int indexCombinationMax) {
		boolean result = false;
		// Strict bound: with a maximum of 3, index 2 passes and 3 fails.
		if(currentIndex < indexCombinationMax){
			result = true;
		}
		
		return result;
	}

	@Override
	public int incrementElemCombination(int currentIndexCombination) {
		//increment for forward
		return  currentIndexCombination + 1;
	}

	@Override
	public int incrementPosElement(int posElement) {
		return posElement-1;
	}

	@Override
	public boolean checkPosElement(int posElement, int sizeList) {
		boolean result = false;
		
		// Only the lower bound is checked: for size 3, positions 2, 1 and 0 pass and -1 ends the
		// walk.
		if(posElement >= 0){
			result = true;
		}
		
		return result;
	}

	@Override
	public NodeTask getNodeSource(ISetProcessTask setTask) {
		if(setTask != null){
			return setTask.getNodeDestination();
		}
		
		return null;
	}
	
	@Override
	public int getPosSourceInListGraphNode(ISetProcessTask setGNE) {
		// A null set gives -1, which checkPosElement rejects.
		if(setGNE != null){
			return setGNE.getPosEndInListGraphNode();
		}
		
		return -1;
	}
	
	@Override
	public int initIndexEnd(int size) {
		return 0;
	}

	
	@Override
	public int initIndexStart(int size) {
		int result =  size -1;
		
		return result;
	}

	@Override
	public int getFirstPosElement(int size) {
		return size-1;
	}

	@Override
	public int getPosNextElement(int posElement) {
		return posElement -1;
	}

}
