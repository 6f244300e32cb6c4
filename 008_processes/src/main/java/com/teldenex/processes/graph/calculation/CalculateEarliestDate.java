/*
 * Computes earliest dates by walking the node indices front to back in listTopoSort. For each node
 * usable for margin, it hands every non-group successor edge whose target allows relaxation to the
 * stored relaxation strategy. The strategy decides what the earliest relaxation reads and writes
 * on the two nodes. When the list is in topological order, every edge into a node is relaxed
 * before that node's own successors.
 */
package com.teldenex.processes.graph.calculation;

import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.margin.AbstractStrategyRelaxationGraph;
import com.teldenex.processes.graph.node.IProcessNode;
import com.teldenex.processes.graph.node.ISetGraphNode;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;

/**
 * Class for Earliest calculation based on topological sort
 */
public abstract class CalculateEarliestDate extends AbstractCalculateDate {

	/**
	 * The strategy lands in the inherited relaxationMargin field. A null strategy would throw a
	 * NullPointerException at the first relaxation call.
	 */
	protected CalculateEarliestDate(AbstractStrategyRelaxationGraph relaxationMargin){
		this.relaxationMargin = relaxationMargin;
	}
	
	/**
	 * Method to execute the calculation of earliest dates
	 * @param listTopoSort
	 * @param listGraphNode
	 * @return
	 */
	@Override
	public ProcessStatus execute(List<Integer> listTopoSort, ISetGraphNode listGraphNode,
								 FactoryPoolObject factoryPoolObject,ISetProcessTask setTask) {

		// The status starts as success and can only move to ERR_MARGIN_TASK_LINK. Nothing resets
		// it, so one bad edge marks the whole run as failed.
		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;
		int      IndiceNextNode        = -1;
		IProcessNode elemListGraphNodeAdjU = null;
		IProcessNode elemListGraphNodeAdjV = null;
		List<EdgeList> adjList = null;
										
		// Each entry is an index into listGraphNode, not a node itself.
		for( final int indiceNodeInTab : listTopoSort){

		    elemListGraphNodeAdjU = listGraphNode.get(indiceNodeInTab);
		    // A node that is not usable for margin pushes nothing to its successors. It can still
		    // be updated as a target through another node's edge, if it allows relaxation.
		    if(elemListGraphNodeAdjU.isUsableForMargin() == true){
			    	
		    		adjList = elemListGraphNodeAdjU.getSuccessorList(); //.. Successor List
		    	
		    		// A null successor list means the node has no outgoing edges, so it is skipped
		    		// without error.
		    		if (adjList != null){

		    			for(EdgeList elemAdjList : adjList){
		    				
		    				// Group links are left out of the earliest calculation.
		    				if(elemAdjList.isGroupLink() == false){
			    					    					
		    					IndiceNextNode = elemAdjList.getIndiceNextNode();
			    				
			    				// A negative target index marks an edge with no resolved successor
			    				// node.
			    				if(IndiceNextNode > -1){
				    													
			    					elemListGraphNodeAdjV = listGraphNode.get(IndiceNextNode);
			    					
			    					// The target's own flag decides whether it may be moved.
			    					// Blocked targets keep their current values.
			    					if( elemListGraphNodeAdjV.allowRelaxation()){
                                        relaxationMargin.relaxationEarliest(
                                        								    elemListGraphNodeAdjU,
                                        								    elemListGraphNodeAdjV,
                                        								    elemAdjList,
                                        								    factoryPoolObject,
                                        								    setTask);
			    					}
			    				}else{
			    					// Reports a link that points to no node.
			    					status = ProcessStatus.ERR_MARGIN_TASK_LINK;
			    					// This break leaves only this node's successor loop. For
			    					// example, if the second edge of the node at index 3 has
			    					// target -1, that node's third edge is not relaxed. The next
			    					// index in listTopoSort is still processed, and the method
			    					// returns ERR_MARGIN_TASK_LINK.
			    					break;
			    				} // end if					
		    				} // end if					
						} // end for
					} // end if (adjList != NULL)
				} // end if (elemGraph.isUsableForMargin()		
			} // end for

		//.. Laving RaZ
		elemListGraphNodeAdjU = null;
		// These local references are cleared before returning, and the graph nodes themselves are
		// left as the relaxations modified them.
		elemListGraphNodeAdjV = null;
		adjList = null;
		
		// The dates are written into the nodes by the strategy, so the returned value only reports
		// whether every link resolved.
		return status;
	}
}
