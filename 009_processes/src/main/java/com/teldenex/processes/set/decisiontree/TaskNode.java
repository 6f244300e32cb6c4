package com.teldenex.processes.set.decisiontree;

import com.teldenex.processes.priority.task.AbstractPriorityTask;

/**
 * Class of node for the decision tree
 */
public class TaskNode extends AbstractDecisionTreeNode
{
	// priority rule to applicate for this node
	// maybe the priority rule added dynamically
	private AbstractPriorityTask  priorityRule = null ;



	/**
	 * constructor
	 */
	public TaskNode(AbstractDecisionTreeNode fatherNode, int posForFather)
	{
		// set the father node for this node
		super(fatherNode, posForFather) ;
	}

	
	/**
	 * terminate
	 */
	public void terminate()
	{
		super.terminate() ;
		priorityRule = null ;
	}

	
	/**
	 * to manage the priority rule
	 */
	public void setPriorityRule(AbstractPriorityTask priorityRule)
	{
		this.priorityRule = priorityRule ;
	}
	public AbstractPriorityTask getPriorityRule()
	{
		return priorityRule ;
	}
	
	
	/**
	 * add
	 */
	public boolean add(Object o)
	{
		// local definitions
		boolean result = false ;
		int indexChild ;
		
		// find the child position where this object o must be placed
		if (priorityRule != null)
		{
			// the object o is always placed in the first child 
			indexChild = 0 ;
			// indexChild is always 0, so this check always passes and every object goes to the
			// first child.
			if (indexChild >= 0)
			{
				// add the task in this
				result = childList.get(indexChild).add(o) ;
				// The result is the child's own add result. Without
				// a rule the node rejects every object.
			}
		}
		else
		{
			return result ;
		}
		
		return result ;
	}

	
	/**
	 * getCloneStructure
	 */
	public TaskNode getCloneStructure(AbstractOrganizedSet father)
	{
		// local definitions
		TaskNode node = null ;
		
		node = new TaskNode((AbstractDecisionTreeNode) father, this.getPosForFather()) ;
		// The same rule object is shared with the clone.
		node.setPriorityRule(this.getPriorityRule()) ;
		// Sized from the list size, not nbChild. setChild then inserts each clone at i, within the
		// nbChild bound.
		node.resizeChildList(this.childList.size()) ;
		for (int i = 0; i < childList.size() ; i++)
		{
			// Each child is cloned with the new node as father, so the copied subtree points to
			// the clone.
			node.setChild(this.getChild(i).getCloneStructure(node), i) ;
		}
		return node ;
	}
}
