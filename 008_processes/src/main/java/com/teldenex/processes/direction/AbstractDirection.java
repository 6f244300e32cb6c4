package com.teldenex.processes.direction;

import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.NodeTask;

import java.util.List;

/**
 * Strategy that fixes the scheduling direction: which dependency lists count as successors, and
 * which way intervals are sorted.
 */
public abstract class AbstractDirection {

	public abstract int getDirection();

	public abstract int getDirectionSortInterval();

	/**
	 * @param node
	 * @return List<EdgeList> : retourne la liste des lien de dépendance selon la direction (
	 *         successeurs ou prédécesseurs )
	 */
	public abstract List<EdgeList> getSuccessorList(NodeTask node);

	/**
	 * @param node
	 * @return List<EdgeList> : retourne la liste des lien de dépendance selon la direction (
	 *         successeurs ou prédécesseurs ) à l'envers
	 */
	public abstract List<EdgeList> getPredecessorList(NodeTask node);

	/**
	 * BackwardDirection overrides this to use the latest durations instead of the earliest.
	 */
	public void initializeDynamicDuration(GraphListTask graph) {

		// Diagnostic
		NodeTask node = null;
		int size = -1;

		// A null graph leaves every node untouched.
		if (graph != null) {
			size = graph.size();

			for (int i = 0; i < size; i++) {

				// Diagnostic
				node = (NodeTask) graph.getNode(i);
				if (node != null) {

					// Update
					node.initializeDynamicDurationWithEarliestDuration();
				}
			}
			return;

		}

	}

	public abstract void terminate();

}
