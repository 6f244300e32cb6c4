package com.teldenex.processes.combinatory.task;

import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;
import java.util.NavigableSet;

/**
 * Enumerates task orderings one combination at a time. The first is built greedily from the source
 * node. Each next one backtracks to the pivot, the last element that still has an untried choice,
 * and rebuilds the positions after it. The direction object fixes the traversal order and the
 * source end.
 */
public abstract class AbstractCreatorTaskCombination {
	
	
	// Attribut
	
	private FactoryPoolObject factoryPoolObject=null;

	private OneTaskCombination firstCombination=null;
	
	private OneTaskCombination nextCombination=null;
	
	protected ISetProcessTask setTask=null;

	/**
	 * Combination length. It is taken from setTask at construction and re-read when the first
	 * combination is built.
	 */
	private int size=0;
	
	protected GraphListTask graphTask=null;	
	
	/**
	 * Forward by default; protected so a subclass can walk the graph the other way.
	 */
	protected AbstractTaskCombinationDirection combinationDirection=new ForwardTaskCombination();
    
	// Behaviour
	
	public AbstractCreatorTaskCombination(ISetProcessTask setTask, FactoryPoolObject factoryPoolObject) {
		super();
		this.factoryPoolObject = factoryPoolObject;
		this.setTask=setTask;
		if (setTask != null){
			this.size = setTask.size();
			this.graphTask=setTask.getGraphTask();
		}
	}

	public void terminate() {

	}	
	
	public void createFirstCombination(){
		int posElement=-1;
		
		// An empty set builds nothing, and firstCombination stays null.
		if (size > 0){
			
			// Create element in first combination and check if possible
			if (createFirstElementFirstCombination(combinationDirection.getNodeSource(setTask), 
					combinationDirection.getPosSourceInListGraphNode(setTask)) == true){
				
				// Build other element of combination
				
				size=setTask.size();
				
				// Each step fills the next position using the first free choice of the current
				// element's chooser.
				posElement=combinationDirection.initIndexStart(size);
				while(combinationDirection.checkPosElement(posElement, size)){
					createOtherElementCombination(posElement, firstCombination);
					posElement=combinationDirection.incrementPosElement(posElement);
				}				
			}
			
		}
	}
	
	public void createNextCombination(OneTaskCombination previousCombination){
		
		int posPivotElement=-1;
		ElemTaskCombination pivotElemCombination=null;
		ChooserElemTaskCombination pivotChooser=null;
		int posElement=-1;
		ChoiceElemTaskCombination choiceElem=null;
		ElemTaskCombination nextElemCombination=null;
		int nextPosInGraphTask=-1;
		ChooserElemTaskCombination nextChooser=null;
		
		// With fewer than two tasks, nextCombination is not rebuilt and keeps its previous value.
		if (size > 1){
		
			nextCombination=new OneTaskCombination(size);
			
			// Initialise next combination. Loop on all elements of combination.
			
			posPivotElement=-1;
			
			// Returns -1 when no element has an untried choice. Enumeration is then finished and
			// nextCombination becomes null.
			posPivotElement=initialiseNextCombination(previousCombination, nextCombination);
			
			// With posPivot, we have PIVOT ELEMENT
			if (posPivotElement != -1){
				
				pivotElemCombination=nextCombination.get(posPivotElement);
				
				pivotChooser=pivotElemCombination.getChooser();
								
				// Update pivot element and successors...
				
				// Take the next free choice just after the pivot element in combination 
				
				posElement=-1;
				
				// Pivot element : take the first free task
				
				choiceElem=pivotChooser.removeFirstFreeElement();
	
				// Change pivot element occurrence		
				
				posElement=posPivotElement;
				
				// The position after the pivot receives the task just taken from the pivot's
				// chooser. Positions beyond it are rebuilt below.
				posElement=combinationDirection.incrementPosElement(posElement);
				
				nextElemCombination=nextCombination.get(posElement);

				// Update after choice task after pivot element
				
				// Delete all element OF element combination
				
				nextElemCombination.restoreValue();
				
				nextPosInGraphTask=choiceElem.getPosInGraphTask();

				changeElement(nextElemCombination, nextPosInGraphTask);
				
				nextChooser=nextElemCombination.getChooser();
				// choiceElem was already removed from the pivot's free set, and it is marked not
				// free only after these copies. So the new element gets the pivot's other choices,
				// tried ones included, but never its own task.
				nextChooser.addAllFree(pivotChooser.getSetFree());
				nextChooser.addAllFree(pivotChooser.getSetNotFree());
				
				// add in chooser of successor all successors
				
				addSuccessorInChooser(graphTask.getElement(nextElemCombination.getPosInGraphTask()),
						nextElemCombination);

				// add in not free the pivot choice
				
				pivotChooser.addNotFree(choiceElem);
								
				// After nextChoiceElement, build successors

				// Build other element of combination
				
				while (combinationDirection.checkPosElement(posElement, size)) {
					// The remaining positions are filled greedily, as in the first combination.
					createOtherElementCombination(posElement, nextCombination);
					posElement=combinationDirection.incrementPosElement(posElement);
				}

				// Check to avoid element
				
				checkToAvoidElement(choiceElem, pivotElemCombination);
				
			} else { 
				// Remove combination. It doesn't exist anymore element possible
				if (nextCombination != null){
					nextCombination.terminate();
				}
				nextCombination=null;
			}
		}
	}
	
	/**
	 * A completed or milestone choice moves all remaining free choices of that element to not
	 * free, so no alternative is tried at that position afterwards.
	 */
	private void checkToAvoidElement(ChoiceElemTaskCombination choiceElem, ElemTaskCombination pivotElemCombination) {
		ChooserElemTaskCombination chooser=null;
		NavigableSet<ChoiceElemTaskCombination> setFree=null;		
		if (choiceElem != null){
			// Verify if ch is an element to avoid
			if (choiceElem.avoidElement()){		
				
				// If pivot is a task to avoid, we don't keep the element
				
				chooser=pivotElemCombination.getChooser();
				
				// Delete this element
				setFree=chooser.getSetFree();
				chooser.addAllNotFree(setFree);
				setFree.clear();
				
			}			
		}
	}

	/**
	 * Walks positions in the order set by the direction and copies each element from source into
	 * dest. The first element met with a free choice becomes the pivot. Elements passed before it
	 * have their nodes released so later positions can choose those nodes again.
	 */
	private int initialiseNextCombination(OneTaskCombination source, OneTaskCombination dest){
		
		int posElement=-1;
				
		ChooserElemTaskCombination chooser=null;
		NavigableSet<ChoiceElemTaskCombination> setFree=null;
		ElemTaskCombination elemCombination=null;
		boolean found=false;	
		
		int i=-1;
		
		i=combinationDirection.initIndexEnd(size);
		
		while(combinationDirection.checkNextElemNextCombination(i, size)){
			
			dest.set(i, source.get(i));

		    // find PIVOT in next combination			
			
			elemCombination=dest.get(i);

			chooser=elemCombination.getChooser();

			setFree=chooser.getSetFree();

			// Look for the first possibility (pivot)
			// Do the initialisation of following element in the combination
			
			if ((setFree.size()>0) && (found==false)){
				found=true;
				posElement=i;
			} else {
				if (found==false){	
					// Free the go back elements : Update posInCombination and posInGraphTask
					freeElemCombination(elemCombination);					
				}
			}
			i=combinationDirection.incrementElemCombination(i);
			
		}
		return posElement;
	}

	private void changeElement(ElemTaskCombination elemCombination, int posInGraphTask){
		NodeTask node=null;
				
		elemCombination.setPosInGraphTask(posInGraphTask);	
		node=graphTask.getElement(posInGraphTask);
		node.setUsedInCombination(true);
		
	}
	
	/**
	 * Clears both flags so addElementInChooser can offer the node again and checkPredecessor sees
	 * it as unused.
	 */
	private void freeElemCombination(ElemTaskCombination elemCombination) {
		int posInGraphTask=-1;
		NodeTask node=null;
		posInGraphTask=elemCombination.getPosInGraphTask();
		node=graphTask.getElement(posInGraphTask);
		// Free the node for other combinations
		node.setInChooserDataCombination(false);
		node.setUsedInCombination(false);
	}
	
	/**
	 * firstCombination is replaced even when nodeSource is null. In that case false is returned
	 * and no element is set.
	 */
	private boolean createFirstElementFirstCombination(NodeTask nodeSource, int indiceNodeInGraph) {
		boolean result=false;
		int firstPosElement=0;
		
		firstCombination=new OneTaskCombination(size);
		
		ElemTaskCombination elemCombination=null;

		// direction used to define the first element 
		
		firstPosElement=combinationDirection.getFirstPosElement(size);
		
		if (nodeSource != null){
			
			// one node is a source for others : this one must be the single source
			
			elemCombination=createNewElemCombination(indiceNodeInGraph);

			// Create current element of combination
			
			firstCombination.set(firstPosElement, elemCombination);
			
			// Update information of nodeSource
			nodeSource.setUsedInCombination(true); 
			
			// Initialise chooser of elem (empty data)
			elemCombination.emptyChooser();
			
			// Propagate to others successors
			addSuccessorInChooser(nodeSource, elemCombination);
			
			result=true;
			
		}
		
		return result;
		
	}
	
	/**
	 * Takes the first free choice of the element at posElement and marks it explored. The chosen
	 * task goes into the next position with a chooser that inherits the remaining free choices
	 * plus the new node's eligible successors. If there is no free choice, nothing is placed.
	 */
	private void createOtherElementCombination(int posElement, OneTaskCombination combination) {
		
		ElemTaskCombination previousElemCombination=null;
		ChooserElemTaskCombination previousChooser=null;
		ChooserElemTaskCombination nextChooser=null;
		ChoiceElemTaskCombination choiceElemCombination=null;
		int nextPosInGraphTask=-1;
		ElemTaskCombination nextElemCombination=null;
		NodeTask nextNodeTask=null;
		int posNextElement=-1;
		
		posNextElement=combinationDirection.getPosNextElement(posElement);
		
		// get current element of combination
		
		previousElemCombination=combination.get(posElement);
		
		if (previousElemCombination != null){

			// Get the chooser
			previousChooser=previousElemCombination.getChooser();
	
			// Take the first free choice
			choiceElemCombination=previousChooser.removeFirstFreeElement();
	
			// Put it in "explored set"
			previousChooser.addNotFree(choiceElemCombination);
			
			if (choiceElemCombination != null){
			
				// Put the next task of combination
				
				nextPosInGraphTask=choiceElemCombination.getPosInGraphTask();
				
				// Get the node linked to the choiceElement
				nextNodeTask=graphTask.getElement(nextPosInGraphTask);
				nextNodeTask.setUsedInCombination(true);
				
				nextElemCombination=createNewElemCombination(nextPosInGraphTask);
								
				// Initiate the chooser of next elem with data from previous
				
				// Create the new chooser
				nextChooser=new ChooserElemTaskCombination();
				nextChooser.addAllFree(previousChooser.getSetFree());
				
				// Affect the chooser to next elem
				nextElemCombination.setChooser(nextChooser);
				
				// Initiate the chooser of next elem with data from point of view of current node
				addSuccessorInChooser(nextNodeTask, nextElemCombination);
				
		
				// Put the new next elem combination
				
				combination.set(posNextElement, nextElemCombination);
				
				// Verify if choiceElemCombination is an element to avoid
				checkToAvoidElement(choiceElemCombination, previousElemCombination);			
			}			
		}
		
	}
	
	private ElemTaskCombination createNewElemCombination(int posInGraphTask){
		
		ElemTaskCombination elemCombination=new ElemTaskCombination();
		
		elemCombination.setPosInGraphTask(posInGraphTask);
		
		return elemCombination;
	}


	/**
	 * A node is eligible only when every non-null predecessor, in the current direction, is
	 * already used. Example: predecessors A used and B unused gives false. A null predecessor list
	 * also gives false.
	 */
	protected boolean checkPredecessor(NodeTask nextNode){
		// Verify if all predecessor are used in combination
		List<EdgeList> listPredecessor=null;
    	boolean addChooser=true;
    	listPredecessor=combinationDirection.getListPredecessor(nextNode);
    	if (listPredecessor != null){
    		for(EdgeList predec : listPredecessor){
    			if (predec != null){
    				int indicePreviousNode=predec.getIndiceNextNode();
    				NodeTask previousNode=graphTask.getElement(indicePreviousNode);
    				if (previousNode != null){
    					if (previousNode.isUsedInCombination() == false){
    						addChooser=false;
    						break;
    					}
    				}
    			}
    		}
    	} else {
    		addChooser=false;
    	}
		return addChooser;
	}

	abstract protected void addSuccessorInChooser(NodeTask nodeSource, 
    		ElemTaskCombination elemCombination);


	public OneTaskCombination getNextCombination() {
		return nextCombination;
	}

	public OneTaskCombination getFirstCombination() {
		return firstCombination;
	}

	/**
	 * A node is offered at most once, tracked by its in-chooser flag, and only after
	 * checkPredecessor passes. Otherwise the flag stays clear and the node can be offered once
	 * more predecessors are used.
	 */
	protected void addElementInChooser(ElemTaskCombination elemCombination, int indiceNextNode, NodeTask nextNode){
		boolean addChooser=false;
		AbstractProcessTask task=null;
		

		TypeTask typeTask=TypeTask.FIXED_LOAD;
		boolean completed=false;

		ChoiceElemTaskCombination choice=null;

		if (nextNode.isInChooserDataCombination() == false){
			// Verify if all predecessor are used in combination
			addChooser=checkPredecessor(nextNode);

			task=nextNode.getTask();
			if (task != null){
				typeTask=task.getTypeTask();
				// Zero minimum duration marks the choice completed, which makes avoidElement true.
				// A null task keeps FIXED_LOAD and not completed.
				if (task.getMinDuration() == 0){
					completed=true;
				}
			}

			// Get a new choice (built here: the engine's object pool hands out ChoiceElemCombination)
			choice=new ChoiceElemTaskCombination(typeTask, completed);
			choice.setPosInGraphTask(indiceNextNode);

			if (addChooser == true){
				// Add in chooser
				elemCombination.addChooserFree(choice);

				// Update data of combination
				nextNode.setInChooserDataCombination(true);				
			}


		}
	}
	
	
}
