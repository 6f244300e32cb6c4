package com.teldenex.processes.set.decisiontree;

/**
 * Class of node or leaf for the decision tree
 */
public abstract class AbstractDecisionTreeComponent extends  AbstractOrganizedSet
{
	// either a node or a leaf
	// 	1 - either a node  --> it is composed of a list of nodes or a list of leaves
	//	2 - either a leaf  --> it is composed of a list of Task 

	// father of this AbstractDecisionTreeComponent object
	private AbstractDecisionTreeComponent fatherNode = null ;
	// position in the father
	private int posForFather = -1 ;


	/**
	 * terminate : releases the reference to the father
	 */
	public void terminate()
	{
		// Only the father link is released; subclasses extend terminate to release their own
		// children or tasks.
		fatherNode = null ;
	}


	public void setFatherNode(AbstractDecisionTreeComponent fatherNode)
	{
		this.fatherNode = fatherNode ;
	}
	public void setPosForFather(int posForFather)
	{
		this.posForFather = posForFather ;
	}
	public AbstractDecisionTreeComponent getFatherNode()
	{
		return fatherNode ;
	}
	/**
	 * Stays -1 for a component created without a father, such as a root.
	 */
	public int getPosForFather()
	{
		return posForFather ;
	}

	/**
	 * remove all elements contained in the structure
	 */
	public void removeAll()
	{
		// the size is read once because each removal decreases it
		int size = getSize() ;
		for (int i = 0; i < size; i++)
		{
			// Each call takes one task out of the subtree, so with 5 tasks the loop runs 5 times
			// and leaves it empty.
			removeFirst() ; 
		}
	}	

	/**
	 * removeFirst
	 */
	public abstract Object removeFirst() ;

	
	/**
	 * getCloneStructure
	 */
	public abstract AbstractDecisionTreeComponent getCloneStructure(AbstractOrganizedSet father) ;
}
