/*
 * Forward pass for earliest dates. Nodes are visited in topological order, and for each node
 * usable for margin calculation, every non-group successor link is relaxed through
 * relaxationEarliest, from the current node to its successor. Visiting in this order lets a node's
 * earliest date take in all its predecessors before it pushes to its successors.
 */
package com.teldenex.processes.graph.calculation;

import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.margin.AbstractStrategyRelaxationGraph;
import com.teldenex.processes.graph.node.NodeList;
import com.teldenex.processes.graph.node.SetGraphTaskNode;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;

public abstract class CalculateEarliestDate extends AbstractCalculateDate {

	protected CalculateEarliestDate(AbstractStrategyRelaxationGraph relaxationMargin) {

		this.relaxationMargin = relaxationMargin;
	}

	@Override
	public ProcessStatus execute(List<Integer> listTopoSort, SetGraphTaskNode listGraphNode, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask) {

		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

		int indiceNodeInTab;
		int IndiceNextNode = -1;

		NodeList elemListGraphNodeAdjU = null;
		NodeList elemListGraphNodeAdjV = null;
		EdgeList elemAdjList;
		List<EdgeList> adjList = null;

		for (Integer integer : listTopoSort) {

			indiceNodeInTab = integer;
			elemListGraphNodeAdjU = listGraphNode.get(indiceNodeInTab);

			if (elemListGraphNodeAdjU.isUsableForMargin()) {

				adjList = elemListGraphNodeAdjU.getSuccessorList();

				if (adjList != null) {

					for (EdgeList elemSuccList : adjList) {

						elemAdjList = elemSuccList;
						// Group links are skipped and never relaxed in this pass.
						if (!elemAdjList.isGroupLink()) {

							IndiceNextNode = elemAdjList.getIndiceNextNode();

							// A negative successor index sets the error status and leaves only
							// this node's successor loop. Later nodes are still relaxed, and the
							// status stays an error because nothing resets it.
							if (IndiceNextNode > -1) {

								elemListGraphNodeAdjV = listGraphNode.get(IndiceNextNode);

								relaxationMargin.relaxationEarliest(elemListGraphNodeAdjU, elemListGraphNodeAdjV, elemAdjList, factoryPoolObject, setTask);

							} else {

								status = ProcessStatus.ERR_MARGIN_TASK_LINK;
								break;
							}
						}
					}
				}
			}
		}

		elemListGraphNodeAdjU = null;
		elemListGraphNodeAdjV = null;
		adjList = null;

		return status;
	}
}
