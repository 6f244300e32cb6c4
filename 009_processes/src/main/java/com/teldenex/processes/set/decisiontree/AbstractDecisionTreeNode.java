package com.teldenex.processes.set.decisiontree;

import java.util.ArrayList;
import java.util.List;

/**
 * Class of node for the decision tree
 */
public abstract class AbstractDecisionTreeNode extends  AbstractDecisionTreeComponent
{
	// either a node or a leaf
	// 	1 - either a node  --> it is composed of a list of nodes or a list of leaves
	//	2 - either a leaf  --> it is composed of a list of Task 

	// if the father of this node is a node, then this node similarly to the father is a node
	// --> this node has a list of child (Node or Task)   
	protected List<AbstractDecisionTreeComponent>  childList = null ;
	//  number of components in the child list (same structure than he decision tree if defined)
	private int nbChild = 0 ;


	/**
	 * terminate
	 */
	public void terminate()
	{
		super.terminate() ;
		// recursive call on each childs of this node
		if (childList != null)
		{
			// Runs to nbChild rather than the list size; empty slots below nbChild are skipped.
			for (int i =0; i < nbChild; i++)
			{
				if (childList.get(i) != null)
				{
					childList.get(i).terminate() ;
				}
			}
		}
		else
		{
			return ;
		}
		// The list is cleared only after every child has terminated, so the whole subtree is
		// released depth-first.
		childList.clear() ;
		childList = null ;
	}
	
	
	/**
	 * getCloneStructure
	 */
	public abstract AbstractDecisionTreeNode getCloneStructure(AbstractOrganizedSet father) ;


	/**
	 * constructor
	 */
	public AbstractDecisionTreeNode(AbstractDecisionTreeNode fatherNode, int posForFather)
	{
		// this method instantiate a AbstractDecisionTreeNode :
		//    -    if the parter is a AbstractDecisionTreeNode, then the child is a AbstractDecisionTreeNode
		//    -    otherwise the child is a AbstractDecisionTreeLeaf

		// local definitions
		
		// set the father node for this node
		if (fatherNode != null)
		{
			// A root keeps no father and posForFather stays -1.
			super.setFatherNode(fatherNode) ;
			// set the position in the father 
			super.setPosForFather(posForFather) ;
		}
		
		// create the list for the generic child
		childList = new ArrayList<AbstractDecisionTreeComponent>(1) ;
	}
	public AbstractDecisionTreeNode()
	{
		// this method instantiate a AbstractDecisionTreeNode :
		//    -    if the parter is a AbstractDecisionTreeNode, then the child is a AbstractDecisionTreeNode
		//    -    otherwise the child is a AbstractDecisionTreeLeaf

		// local definitions
		
		// create the list for the generic child
		childList = new ArrayList<AbstractDecisionTreeComponent>(1) ;
	}
	
	
	/**
	 * to manage the child encapsulated in this AbstractDecisionTreeNode
	 */
	public AbstractDecisionTreeComponent getChild(int index)
	{
		AbstractDecisionTreeComponent result = null ;
		
		// An index at or beyond nbChild gives null; a negative index reaches the list and throws.
		if (index  <= nbChild-1)
		{
			result = childList.get(index) ;	
		}
		return result ;
	}
	public void setChild(AbstractDecisionTreeComponent newChild, int index)
	{
		// ArrayList.set replaces the child held at index, so later children keep their positions.
		// The index must be below nbChild.
		if (index < nbChild)
		{
			newChild.setFatherNode(this) ;
			newChild.setPosForFather(index) ;
			childList.set(index, newChild) ;
		}
	}
	public void resizeChildList(int size)
	{
		if (size >= 0)
		{
			((ArrayList<AbstractDecisionTreeComponent>) childList).ensureCapacity(size) ;
			while (childList.size() < size)
			{
				childList.add(null) ;
			}
			nbChild = size ;
		}
	}
	

	/**
	 * getSize
	 */
	public int getSize()
	{
		// local definitions
		AbstractDecisionTreeComponent o = null ; 
		int sizeTotal = 0 ;
		for (int i = 0; i < nbChild; i++)
		{
			o = childList.get(i) ;
			if (o != null)
			{
				// A node's size is the total task count of the leaves below it; null children
				// count as zero.
				sizeTotal += o.getSize() ;
			}
		}
		return sizeTotal ;
	}


	/**
	 * removeFirst
	 */
	public Object removeFirst()
	{
		// local definitions
		Object result = null ; 
		AbstractDecisionTreeComponent child = null ;
		
		// Children are tried in index order. The first child that yields a task ends the loop, so
		// tasks leave the lowest-index non-empty leaf first. When every child is empty, the result
		// is null.
		for (int i = 0; i < nbChild; i++)
		{
			child = childList.get(i) ;
			if (child != null)
			{
				result = child.removeFirst() ;
				if (result != null)  break ;
			}
		}
		return result ;
	}
}
