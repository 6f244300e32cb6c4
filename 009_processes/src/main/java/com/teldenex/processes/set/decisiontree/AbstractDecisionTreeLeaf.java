package com.teldenex.processes.set.decisiontree;

/**
 * Abstract class of a leaf for the decision tree
 */
public abstract class AbstractDecisionTreeLeaf extends  AbstractDecisionTreeComponent
{
	/**
	 * terminate
	 */
	public abstract void terminate() ;


	/**
	 * getCloneStructure
	 */
	public abstract AbstractDecisionTreeLeaf getCloneStructure(AbstractOrganizedSet father) ;
}
