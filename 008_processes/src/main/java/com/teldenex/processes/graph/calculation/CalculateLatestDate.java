package com.teldenex.processes.graph.calculation;

import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.margin.AbstractStrategyRelaxationGraph;
import com.teldenex.processes.graph.node.IProcessNode;
import com.teldenex.processes.graph.node.ISetGraphNode;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;
import java.util.ListIterator;

/**
 * Class for Latest calculation based on topological sort
 */
public abstract class CalculateLatestDate extends AbstractCalculateDate {

	public CalculateLatestDate(AbstractStrategyRelaxationGraph relaxationMargin){
		this.relaxationMargin = relaxationMargin;
	}
	

	/**
	 * Method to execute the calculation of latest dates
	 * @param listTopoSort
	 * @param listGraphNode
	 * @param factoryPoolObject
	 * @param setTask
	 * @return
	 */
	@Override
	public ProcessStatus execute(List<Integer> listTopoSort, ISetGraphNode listGraphNode,
								 FactoryPoolObject factoryPoolObject,ISetProcessTask setTask) {

		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

		int IndiceNextNode =-1;
		int indiceNodeInTab =-1;
		
		IProcessNode elemListGraphNodeAdjU = null;
		IProcessNode elemListGraphNodeAdjV = null;
		List<EdgeList> adjList = null;
		
		// Starting the iterator at size() lets previous() walk the sort backwards. Every successor
		// of a node is then settled before that node pushes to its predecessors.
		ListIterator<Integer> iterTopo = listTopoSort.listIterator(listTopoSort.size());
			//.........................................................................
			//......... Calcul latest (topological order walked backwards)
			//.........................................................................
				while(iterTopo.hasPrevious()){
										
						//....... Recuperation index 
						indiceNodeInTab = iterTopo.previous(); 

						//....... Recuperation of udated node				    
						elemListGraphNodeAdjV = listGraphNode.get(indiceNodeInTab);
										
						// A node not usable for margin pushes nothing backwards. It can still
						// receive latest dates from its successors.
						if( elemListGraphNodeAdjV.isUsableForMargin()){
							
									// Edges come from V's predecessor list, so getIndiceNextNode
									// yields the predecessor U here, not a successor.
									adjList = elemListGraphNodeAdjV.getPredecessorList(); //.. Predecesseur List

							    	//......... Parcours du noeud neighbor
				    				 if (adjList != null){
					    					for(EdgeList elemAdjList : adjList){
						    				
						    					if(elemAdjList.isGroupLink() == false){
								
						    						IndiceNextNode = elemAdjList.getIndiceNextNode();	    					
						    						if (IndiceNextNode > -1) {
								    				
						    							elemListGraphNodeAdjU = listGraphNode.get(IndiceNextNode);
						    				
						    							// The predecessor U decides whether its latest date
						    							// may be moved.
						    							if(elemListGraphNodeAdjU.allowRelaxation()  ){
						    								
											                   // The arguments keep the (U, V) order of the
											                   // earliest pass, with U before V in the graph, even
											                   // though the walk runs backwards.
											                   relaxationMargin.relaxationLatest(
									                                        								 elemListGraphNodeAdjU,
									                                        								 elemListGraphNodeAdjV,
									                                        								 elemAdjList,
									                                        								 factoryPoolObject,
									                                        								 setTask);
						    								
						    							} // end if allowRelaxation
						    						}else{
						    							// This only leaves V's predecessor loop. The
						    							// backward walk goes on and ERR_MARGIN_TASK_LINK is
						    							// kept to the end.
						    							status = ProcessStatus.ERR_MARGIN_TASK_LINK;
						    							break;
						    						} // end if (IndiceNextNode > -1)
						    					} // end if (elemAdjList.isGroupLink() == false)
						    				} // end for
					    				} // end if (adjList != NULL)
						} // end if (elemGraph.isUsableForMargin()		
		} // End parcours of node

		//.. Laving RaZ 
		elemListGraphNodeAdjU = null;
		elemListGraphNodeAdjV = null;
		adjList = null;
		
		// The result is MARGIN_COMPLETED unless some link had a negative index. An empty list also
		// gives MARGIN_COMPLETED.
		return status;
	}
}
