/*
 * Fills an element's chooser with the nodes reachable from a source node in the direction given by
 * combinationDirection. The direction rules and the insertion into the chooser are left to
 * inherited members.
 */
package com.teldenex.processes.combinatory.task;

import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;

public class CreatorTaskCombination extends AbstractCreatorTaskCombination {

	public CreatorTaskCombination(ISetProcessTask setTask, FactoryPoolObject factoryPoolObject ) {
		super(setTask, factoryPoolObject);
	} // ()

	//----------------------------------------------------------------------------------------------
	protected void addSuccessorInChooser(NodeTask nodeSource, ElemTaskCombination elemCombination) {
		List<EdgeList> listSuccessor = null;
		int  indiceNextNode = -1;
		NodeTask nextNode = null;
		// Which edge list counts as successors depends on the direction object;
		// ForwardTaskCombination, for instance, returns the node's predecessor list. Null edges
		// are skipped, and each looked-up node goes to addElementInChooser together with its graph
		// index.
		listSuccessor = combinationDirection.getListSuccessor (nodeSource);
		if ( listSuccessor != null ) {
			for ( EdgeList succ: listSuccessor ) {
				if ( succ != null ) {
					indiceNextNode = succ.getIndiceNextNode();
					nextNode = graphTask.getElement(indiceNextNode);
					addElementInChooser (elemCombination, indiceNextNode,  nextNode );
				}
			} // for
		} // (listSuccessor != null )
	} // addSuccessorInChooser()
	


} // class CreatorTaskCombination
