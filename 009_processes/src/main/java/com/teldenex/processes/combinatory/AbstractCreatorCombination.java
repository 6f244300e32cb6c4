package com.teldenex.processes.combinatory;

import com.teldenex.processes.combinatory.direction.AbstractCombinationDirection;
import com.teldenex.processes.combinatory.direction.ForwardCombination;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.pool.PoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;
import java.util.NavigableSet;

/**
 * Server side Combination creator<br>
 * The class is in charge of creating and calculating the new combinations<br>
 * It allows the calculation of all possible combinations<br>
 * 
 *
 */
public abstract class AbstractCreatorCombination {

	/**
	 * Factory used to create needed objects
	 */
	private FactoryPoolObject factoryPoolObject = null;

	/**
	 * First combination to use as input
	 */
	private OneCombination firstCombination = null;

	/**
	 * New combination created
	 */
	private OneCombination nextCombination = null;

	/**
	 * The client part with {@link Collection<ITask>}
	 */
	protected ISetProcessTask setTask = null;

	/**
	 * size of {@link List<ITask>}
	 */
	private int size = 0;

	/**
	 * Internal structure used to represent the task
	 */
	protected GraphListTask graphTask = null;
	
	/**
	 * Combination direction : forward (FS) or backward (FB) 
	 */
	protected AbstractCombinationDirection combinationDirection = 
		new ForwardCombination();
	
	/**
	 * Constructor
	 * 
	 * @param setTask
	 *            {@link ISetProcessTask} to schedule
	 * @param factoryPoolObject
	 *            {@link FactoryPoolObject} to create objects
	 */
	public AbstractCreatorCombination(ISetProcessTask setTask,
			FactoryPoolObject factoryPoolObject) {
		// The size is captured here; a null setTask leaves it at 0, so both create methods return
		// at once.
		this.factoryPoolObject = factoryPoolObject;
		this.setTask = setTask;
		if (setTask != null) {
			this.size = setTask.size();
			this.graphTask = setTask.getGraphTask();
		}
	}

	public void terminate() {

	}

	/**
	 * Create first combination
	 */
	public void createFirstCombination() {

		// With no task, firstCombination stays null.
		if (size <= 0) {
			return;
		}

		boolean isInit = false;
		isInit = createFirstElementFirstCombination(
				combinationDirection.getNodeSource(setTask), 
				combinationDirection.getPosSourceInListGraphNode(setTask));
		if (isInit) {
			int posElement = -1;
			// The size is read again after the source node is placed, and the loop below runs
			// against this count.
			size = setTask.size();
			
			// Fill the slots in the direction's order; each step places a choice from the chooser
			// of the current slot into the next slot.
			posElement = combinationDirection.initIndexStart(size);
			while (combinationDirection.checkPosElement(posElement,  size)) {
				createOtherElementCombination(posElement, firstCombination);
				posElement = combinationDirection.incrementPosElement(posElement);				
			}
		}
	}

	/**
	 * Create the next combination based on the previous combination
	 * 
	 * @param previousCombination
	 *            The previous combination
	 */
	public void createNextCombination(OneCombination previousCombination) {
		// With zero or one task only one order exists, and nextCombination is left unchanged.
		if (size <= 1) {
			return;
		}
		nextCombination = new OneCombination(size);
		int posPivotElement = -1;
		// Copied slots are the same ElemCombination objects as in previousCombination, so the
		// changes below also alter the previous combination.
		posPivotElement=initialiseNextCombination(previousCombination,nextCombination);
		if (posPivotElement != -1) {
			ElemCombination pivotElemCombination = null;
			ChooserElemCombination pivotChooser = null;
			pivotElemCombination = nextCombination.get(posPivotElement);
			pivotChooser = pivotElemCombination.getChooser();
			// the next position
			int posElement = -1;

			ChoiceElemCombination choiceElem = null;
			ElemCombination nextElemCombination = null;
			int nextPosInGraphTask = -1;
			ChooserElemCombination nextChooser = null;

			// remove first free element
			choiceElem = pivotChooser.removeFirstFreeElement();
			posElement = posPivotElement;
			// restore followed values
			posElement = combinationDirection.incrementPosElement(posElement);
			nextElemCombination = nextCombination.get(posElement);
			nextElemCombination.restoreValue();
			nextPosInGraphTask = choiceElem.getPosInGraphTask();
			changeElement(nextElemCombination, nextPosInGraphTask);

			nextChooser = nextElemCombination.getChooser();
			// The rebuilt slot gets all free and not-free choices of the pivot, so alternatives
			// already tried at the pivot are offered again further along.
			nextChooser.addAllFree(pivotChooser.getSetFree());
			nextChooser.addAllFree(pivotChooser.getSetNotFree());

			addSuccessorInChooser(graphTask
					.getElement(nextElemCombination.getPosInGraphTask()),
					nextElemCombination);

			// The consumed choice goes to not-free so this pivot never offers it again.
			pivotChooser.addNotFree(choiceElem);
			
			while (combinationDirection.checkPosElement(posElement, size)) {
				createOtherElementCombination(posElement, nextCombination);
				posElement = combinationDirection.incrementPosElement(posElement);				
			}
			// A completed task or milestone ends the alternatives at the pivot.
			checkToAvoidElement(choiceElem, pivotElemCombination);
		} else {
			// No slot has a free choice left: the enumeration is over and getNextCombination
			// returns null.
			if (nextCombination != null) {
				nextCombination.terminate();
			}
			nextCombination = null;
		}
	}

	/**
	 * When the chosen task is to be avoided, all remaining free choices of the element become
	 * not-free, so no other order is tried at that position.
	 */
	private void checkToAvoidElement(ChoiceElemCombination choiceElem,
			ElemCombination pivotElemCombination) {
		// it is forbidden to select completed task
		if (choiceElem != null && choiceElem.avoidElement()) {
			ChooserElemCombination chooser = null;
			NavigableSet<ChoiceElemCombination> setFree = null;
			chooser = pivotElemCombination.getChooser();
			setFree = chooser.getSetFree();
			chooser.addAllNotFree(setFree);
			setFree.clear();
		}
	}
	
	/**
	 * initialise future combination and return the pivot position for the 
	 * future combination
	 * @param source Initial combination
	 * @param dest Future combination
	 * @return the pivot index (-1 if not index)
	 */
	private int initialiseNextCombination(OneCombination source, 
			OneCombination dest){
		int posElement = -1;
		ChooserElemCombination chooser = null;
		NavigableSet<ChoiceElemCombination> setFree = null;
		ElemCombination elemCombination = null;
		boolean found = false;
		
		int i = -1;
		
		// Scans from the end side; trailing slots with no free choice are released in the graph
		// until the first slot that still has one, which becomes the pivot. Slots scanned after
		// the pivot are copied but stay marked.
		i = combinationDirection.initIndexEnd(size);	
		while (combinationDirection.checkNextElemNextCombination(i,size)) {
			dest.set(i, source.get(i));
			elemCombination = dest.get(i);
			chooser = elemCombination.getChooser();
			setFree = chooser.getSetFree();
			if (setFree.size() > 0 && !found) {
				posElement = i;
				found = true;
			} else if (!found) {
				freeElemCombination(elemCombination);
			}
			i = combinationDirection.incrementElemCombination(i);
		}
		
		return posElement;		
	}

	/**
	 * Change the position in graph
	 * @param elemCombination combination object
	 * @param posInGraphTask position in Graph
	 */
	private void changeElement(ElemCombination elemCombination, int posInGraphTask){
		// Marking the node used lets checkPredecessor count it as placed.
		NodeTask node = null;
		elemCombination.setPosInGraphTask(posInGraphTask);
		node = graphTask.getElement(posInGraphTask);
		node.setUsedInCombination(true);
	}
	
	/**
	 * Free the used element
	 * @param elemCombination {@link ElemCombination} to free
	 */
	private void freeElemCombination(
			ElemCombination elemCombination){
		int posInGraphTask = -1;
		NodeTask node = null;
		posInGraphTask=elemCombination.getPosInGraphTask();
		node = graphTask.getElement(posInGraphTask);
		// Clearing both flags lets addElementInChooser offer the node again and makes
		// checkPredecessor treat it as unplaced.
		node.setInChooserDataCombination(false);
		node.setUsedInCombination(false);		
	}
	
	/**
	 * Add the first element in the first combination
	 * @param nodeSource first node chosen
	 * @param indiceNodeInGraph index in the graph 
	 * @return <code>true</code> if the first combination has been initialized, 
	 * else <br><code>false</code>
	 */
	private boolean createFirstElementFirstCombination(NodeTask nodeSource, 
			int indiceNodeInGraph) {
		boolean result = false;
		// firstCombination is replaced even when nodeSource is null; it then keeps only null slots
		// and false is returned.
		firstCombination = new OneCombination(size);
		ElemCombination elemCombination = null;
		int firstPosElement = 0;
		
		firstPosElement = combinationDirection.getFirstPosElement(size);
		if (nodeSource != null) {
			elemCombination = createNewElemCombination(indiceNodeInGraph);
			firstCombination.set(firstPosElement, elemCombination);

			nodeSource.setUsedInCombination(true);
			elemCombination.emptyChooser();

			addSuccessorInChooser(nodeSource, elemCombination);
			result = true;
		}
		return result;
	}

	/**
	 * Create others element in the first or next combination<br>
	 * For the combination give in parameter, select the first "free" task from the
	 * chooser. Then add the next possible task (free of constraint) from the task
	 * selected in the chooser.
	 * @param posElement position on the combination (combination in the parameter)
	 * @param combination
	 */
	private void createOtherElementCombination(int posElement,
			OneCombination combination) {
		ElemCombination previousElemCombination = null;
		ChooserElemCombination previousChooser = null;
		ChooserElemCombination nextChooser = null;
		ChoiceElemCombination choiceElemCombination = null;
		int nextPosInGraphTask = -1;
		ElemCombination nextElemCombination = null;
		NodeTask nextNodeTask = null;
		int posNextElement = -1;
		
		// The target slot comes from the direction, so forward and backward fill in opposite
		// orders.
		posNextElement = combinationDirection.getPosNextElement(posElement);
		previousElemCombination = combination.get(posElement);
		if (previousElemCombination != null) {
			previousChooser = previousElemCombination.getChooser();
			// Select the first element free (in combination the indice "choiceElemCombination" position)
			choiceElemCombination = previousChooser.removeFirstFreeElement();
			previousChooser.addNotFree(choiceElemCombination);

			if (choiceElemCombination != null) {
				// Add the next task (free of constraint) from the choice above
				nextPosInGraphTask = choiceElemCombination.getPosInGraphTask();
				nextNodeTask = graphTask.getElement(nextPosInGraphTask);
				nextNodeTask.setUsedInCombination(true);

				nextElemCombination = createNewElemCombination(nextPosInGraphTask);
				nextChooser = new ChooserElemCombination();
				// The next slot inherits the remaining free choices of the previous slot, copied
				// into a new chooser, plus the successors of the chosen node.
				nextChooser.addAllFree(previousChooser.getSetFree());
				nextElemCombination.setChooser(nextChooser);
				addSuccessorInChooser(nextNodeTask, nextElemCombination);
				combination.set(posNextElement, nextElemCombination);
				// Choosing a completed task or milestone freezes the previous slot.
				checkToAvoidElement(choiceElemCombination, previousElemCombination);
			}
		}
	}

	/**
	 * Create a new combination element
	 * @param posInGraphTask position in graph node task
	 * @return the newly creation combination
	 */
	private ElemCombination createNewElemCombination(int posInGraphTask) {
		ElemCombination elemCombination = new ElemCombination();
		elemCombination.setPosInGraphTask(posInGraphTask);
		return elemCombination;
	}

	/**
	 * Add the graph edge corresponding to successor of the node source into
	 * {@link ElemCombination} to create the combination
	 * @param nodeSource graph node source 
	 * @param elemCombination combination object where to add the successor(s)
	 */
	protected abstract void addSuccessorInChooser(NodeTask nodeSource,
			ElemCombination elemCombination ); 

	/**
	 * Search if the predecessors of the node is used in the current combination.
	 * The nextNode (predecessor of next node) must be used. If the list of
	 * predecessors of the specified node is null, this node is not taken in account.
	 * @param nextNode Node to check
	 * @return <code>true</code> if the node must be taken in account else
	 * <code>false</code>
	 */
	protected boolean checkPredecessor(NodeTask nextNode) {
		// True only if every predecessor node is already used in the combination. A null
		// predecessor list gives false, so that node is never offered; an empty list gives true.
		List<EdgeList> listPredecessor = null;
		boolean addChooser = true;
		
		listPredecessor = combinationDirection.getListPredecessor(nextNode);
		if (listPredecessor != null) {
			for(EdgeList predec: listPredecessor){
				if (predec != null) {
					int indicePreviousNode = predec.getIndiceNextNode();
					NodeTask previousNode = graphTask
							.getElement(indicePreviousNode);
					if (previousNode != null
							&& !previousNode.isUsedInCombination()) {
						addChooser = false;
						break;
					}
				}
			}
		} else {
			addChooser = false;
		}
		return addChooser;
	}

	public OneCombination getNextCombination() {
		return nextCombination;
	}

	public OneCombination getFirstCombination() {
		return firstCombination;
	}

	/**
	 * Add the next node to the combination
	 * @param elemCombination Combination where to add the node
	 * @param indiceNextNode Position of node in graph
	 * @param nextNode Node to add
	 */
	protected void addElementInChooser(ElemCombination elemCombination,
			int indiceNextNode,
			NodeTask nextNode) {
		boolean addChooser = false;
		AbstractProcessTask task = null;
		TypeTask typeTask = TypeTask.FIXED_LOAD;
		boolean completed = false;
		ChoiceElemCombination choice = null;
		
		// InChooserDataCombination : to avoid searching a global predecessor..
		if (!nextNode.isInChooserDataCombination()) {
			// If we must add this node in the combination
			addChooser = checkPredecessor(nextNode);
			task = nextNode.getTask();
			if (task != null) {
				typeTask = task.getTypeTask();
				// a task without minimal duration is handled as completed
				if (task.getMinDuration() == 0) {
					completed = true;
				}
			}
			choice = PoolObject.getNewChoiceElemCombination(
				factoryPoolObject,
				typeTask, completed);
			choice.setPosInGraphTask(indiceNextNode);
			if (addChooser) {
				elemCombination.addChooserFree(choice);
				nextNode.setInChooserDataCombination(true);
			} 
		}
	}
}
