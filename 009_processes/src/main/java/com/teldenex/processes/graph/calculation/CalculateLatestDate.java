/*
 * Backward pass for latest dates. Nodes are visited in reverse topological order, and for each
 * node usable for margin calculation, every non-group predecessor link is relaxed through
 * relaxationLatest. The linked predecessor is passed first and the current node second, the same
 * argument order as the forward pass. For topological order [3, 1, 2], nodes are visited as 2, 1,
 * 3.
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
import java.util.ListIterator;

public abstract class CalculateLatestDate extends
		AbstractCalculateDate {


	public CalculateLatestDate(AbstractStrategyRelaxationGraph relaxationMargin) {

		this.relaxationMargin = relaxationMargin;

	}

	@Override
	public ProcessStatus execute(List<Integer> listTopoSort, SetGraphTaskNode listGraphNode, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask) {

		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

		int indiceNodeInTab = -1;
		int indiceNextNode = -1;

		NodeList elemListGraphNodeAdjU = null;
		NodeList elemListGraphNodeAdjV = null;
		EdgeList elemAdjList;
		List<EdgeList> adjList = null;

		// Starting the iterator at size places it after the last element, so previous() walks
		// backward. An empty list runs no loop and returns MARGIN_COMPLETED.
		ListIterator<Integer> iterTopo = listTopoSort.listIterator(listTopoSort.size());

		while (iterTopo.hasPrevious()) {

			indiceNodeInTab = iterTopo.previous();
			elemListGraphNodeAdjV = listGraphNode.get(indiceNodeInTab);

			if (elemListGraphNodeAdjV.isUsableForMargin()) {

				adjList = elemListGraphNodeAdjV.getPredecessorList();

				if (adjList != null) {

					for (EdgeList elemSuccList : adjList) {

						elemAdjList = elemSuccList;
						if (!elemAdjList.isGroupLink()) {

							indiceNextNode = elemAdjList.getIndiceNextNode();

							// A negative predecessor index sets the error status and leaves only
							// this node's predecessor loop. Earlier nodes are still processed, and
							// the error status is kept.
							if (indiceNextNode > -1) {

								elemListGraphNodeAdjU = listGraphNode.get(indiceNextNode);
								relaxationMargin.relaxationLatest(elemListGraphNodeAdjU, elemListGraphNodeAdjV, elemAdjList, factoryPoolObject, setTask);

							} else {

								status = ProcessStatus.ERR_MARGIN_TASK_LINK;
								break;
							}
						} // end if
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
