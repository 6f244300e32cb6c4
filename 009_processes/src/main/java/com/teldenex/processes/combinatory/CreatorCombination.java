package com.teldenex.processes.combinatory;

import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;

/**
 * Server side Combination creator<br>
 * The class is in charge of creating and calculating the new combinations<br>
 * It allows the calculation of all possible combinations<br>
 * 
 *
 */
public class CreatorCombination extends AbstractCreatorCombination {


	/**
	 * Constructor
	 * 
	 * @param setTask
	 *            {@link ISetProcessTask} to schedule
	 * @param factoryPoolObject
	 *            {@link FactoryPoolObject} to create objects
	 */
	public CreatorCombination(ISetProcessTask setTask,
			FactoryPoolObject factoryPoolObject) {
		super(setTask,factoryPoolObject);
	}

	
	/**
	 * Return all the successors and add them to the current combination<br>
	 */
	@Override
	protected void addSuccessorInChooser(NodeTask nodeSource, ElemCombination elemCombination
			) {
		List<EdgeList> listSuccessor = null;
		int indiceNextNode = -1;
		NodeTask nextNode = null;

		// Successors follow the combination direction. Each one is offered through
		// addElementInChooser, which skips nodes already in a chooser and nodes with an unplaced
		// predecessor. A null list adds nothing.
		listSuccessor = combinationDirection.getListSuccessor(nodeSource);
		if (listSuccessor != null) {
			for (EdgeList succ: listSuccessor) {
				if (succ != null) {
					indiceNextNode = succ.getIndiceNextNode();
					nextNode = graphTask.getElement(indiceNextNode);
					addElementInChooser(elemCombination, indiceNextNode,
							nextNode);
				}
			}
		}

	}

}
