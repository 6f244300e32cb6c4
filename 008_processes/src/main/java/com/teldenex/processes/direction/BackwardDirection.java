package com.teldenex.processes.direction;

import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.NodeTask;

import java.util.List;

/**
 * On construit le planning dans le sens BACKWARD <BR>
 * Exemple : <BR>
 * DA(t) : Date Debut AU PLUS TOT t<BR>
 * FA(t) : Date FIN AU PLUS TARD t<BR>
 * 
 * DA(j0) <------- DA(j1)<BR>
 * FA(j0)<-------- FA(j1)<BR>
 * 
 * DA(j1) = FA(j1)-duration(t1) <BR>
 * FA(j0) = Min{successeurs(j1)}{DA(t1)}
 * 
 */
public class BackwardDirection extends AbstractDirection {

	/**
	 * Constructeur
	 */
	public BackwardDirection() {
		super();

	}

	/**
	 * @return int : type d'ordronnancement BACKWARD
	 */
	@Override
	public int getDirection() {
		// -1 marks BACKWARD. getDirectionSortInterval returns the same value, so intervals sort in
		// reverse order.
		return -1;
	}

	/**
	 * @return int : type d'ordronnancement BACKWARD
	 */
	@Override
	public int getDirectionSortInterval() {

		// le tri des intervalles doit être dans l'ordre inverse.
		return this.getDirection();
	}

	/**
	 * @param node
	 * @return List<EdgeList> : retourne la liste des lien de dépendance selon la direction (
	 *         predecesseurs )
	 */
	@Override
	public List<EdgeList> getSuccessorList(NodeTask node) {
		// Roles are swapped going backward. A node's predecessors are walked as its successors, so
		// the schedule is built from the end of the graph toward its start.
		return node.getPredecessorList();
	}

	/**
	 * @param node
	 * @return List<EdgeList> : retourne la liste des lien de dépendance selon la direction (
	 *         successeurs )
	 */
	@Override
	public List<EdgeList> getPredecessorList(NodeTask node) {
		// Mirrors getSuccessorList: the node's real successors act as predecessors in this
		// direction.
		return node.getSuccessorList();
	}

	/**
	 * Same walk as the parent, but from the latest duration, matching a backward pass.
	 */
	@Override
	public void initializeDynamicDuration(GraphListTask graph) {
		// Diagnostic
		NodeTask node = null;
		int size = -1;
		if (graph != null) {
			size = graph.size();

			for (int i = 0; i < size; i++) {

				// Diagnostic
				node = (NodeTask) graph.getNode(i);
				if (node != null) {

					// Update
					node.initializeDynamicDurationWithLatestDuration();
				}
			}
			return;
		}

	}

	/**
	 * Holds no state, so there is nothing to release.
	 */
	@Override
	public void terminate() {

	}
}
