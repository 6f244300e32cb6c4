package com.teldenex.processes.combinatory.direction;

import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;

/**
 * Subclasses fix the start position, the step and the bound check together, and these must agree:
 * a start of size-1 pairs with a step of -1 and a check of pos >= 0.
 */
public abstract class AbstractCombinationDirection {

		/**
		 * The default of 1 is always replaced by the value passed to the constructor.
		 */
		private int direction = 1;

		/**
		 * Return the position of the next element to be considered
		 * @param posElement: the position of the current element
		 * @return the position of the next element
		 */
		public abstract int getPosNextElement(int posElement);

		/**
		 * Return the first position of an element to be treated
		 * @param nbElement: the total number of elements
		 * @return the first position of an element
		 */
		public abstract int getFirstPosElement(int nbElement);

		/**
		 * Return the begining of position index
		 * @param size: the number of elements
		 * @return begin of position index
		 */
		public abstract int initIndexStart(int size);

		/**
		 * Return the end of position index
		 * @param size: the number of elements
		 * @return end of position index
		 */
		public abstract int initIndexEnd(int size);

		/**
		 * Return the position of the source element
		 * @param setTaskSource: the current combination of nodes
		 * @return the position of the source element
		 */
		public abstract int getPosSourceInListGraphNode(ISetProcessTask setTaskSource);

		/**
		 * Returns the node the walk starts from; which end of the set that is depends on the
		 * direction.
		 */
		public abstract NodeTask getNodeSource(ISetProcessTask setProcessTask);

		/**
		 * Indicate if the position of the source element is still in the limit of the elements' list
		 * @param posElement: the position of the source element
		 * @param size: the number of elements in the list
		 * @return true if the position is in the limit, false otherwise
		 */
		public abstract boolean checkPosElement(int posElement, int size);
		
		/**
		 * Return the position of the element to copy in the list of nodes from the given position currently treated
		 * @param posElement: position of element treated
		 * @return the position + or - the current element
		 */
		public abstract int incrementPosElement(int posElement);

		/**
		 * Return the current index of the combination to treat
		 * @param currentIndexCombination: the current index
		 * @return current index +- 1
		 */
		public abstract int incrementElemCombination(int currentIndexCombination);

		/**
		 * Indicate if the next element and its combination are still in the limit of the combination size
		 * @param nbElem: number of elements in the list
		 * @param indexCombinationMax: the maximum index of the combination
		 * @return true if the next element and its combination are still in the limit, false otherwise
		 */
		public abstract boolean checkNextElemNextCombination(int nbElem, int indexCombinationMax);


		/**
		 * Return the successors lists according the operating direction
		 * @param nodeSource: the current combination element
		 * @return the successors list
		 */
		public abstract List<EdgeList> getListSuccessor(NodeTask nodeSource);

		/**
		 * Return the predecessors lists according the operating direction
		 * @param nodeSource: the current combination element
		 * @return the predecessors list
		 */
		public abstract List<EdgeList> getListPredecessor(NodeTask nodeSource);

		/**
		 * ForwardCombination passes 1 here.
		 */
		protected AbstractCombinationDirection(int d) {
			this.direction = d;
		}
		
		/**
		 * @return the direction
		 */
		public int getDirection() {
			return direction;
		}

		
}
