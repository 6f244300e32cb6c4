package com.teldenex.processes.set.decisiontree;

import com.teldenex.processes.comparator.task.CompDynamicSetTasks;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.priority.task.AbstractPriorityTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

/**
 * Class of leaf for the decision tree
 */
public class TaskLeaf extends AbstractDecisionTreeLeaf
{
	// either a node or a leaf
	// 	1 - either a node  --> it is composed of a list of nodes or a list of leaves
	//	2 - either a leaf  --> it is composed of a list of Task 

	// this leaf has a list of task   
	// DynamicSortedSetTasks of the Tasks of this leaf,
	// sorted by the object of type AbstractComparatorDynamicTask 
	private DynamicSortedSetTasks  sortedSetTasks = null ;
	// debug object
	private static DebugObject  debugObject = new DebugObject() ; 


	/**
	 * terminate
	 */
	public void terminate()
	{
		// The set terminates its comparator before it is cleared and dropped. A second call
		// returns early.
		if (sortedSetTasks != null)
		{
			sortedSetTasks.terminate() ;
			sortedSetTasks.clear() ;
		}
		else return ;
		sortedSetTasks = null ;
	}

	
	/**
	 * to manage the DynamicSortedSetTasks encapsulated in this TaskLeaf
	 */
	public DynamicSortedSetTasks getSortedSetTask()
	{
		return sortedSetTasks ;
	}
	public void setSortedSetTask(DynamicSortedSetTasks sortedSetTask)
	{
		this.sortedSetTasks = sortedSetTask ;
	}

	
	/**
	 * method to get the list of rules of the set of tasks
	 */
	public List<AbstractPriorityTask> getListRules()
	{
		// decision
		List<AbstractPriorityTask> list = null ;
		
		if (sortedSetTasks != null)
		{
			list = sortedSetTasks.getListRules() ;
		}
		return list ;
	}
	
	
	/**
	 * method to add a rule to the list of rules, then remove the current set of tasks and return the list of rules
	 * 
	 */
	public List<AbstractPriorityTask> addRule(AbstractPriorityTask priorityRule)
	{
		// decision
		List<AbstractPriorityTask> listRule = null ;

		// 1 - getting the List of rules
		if (sortedSetTasks != null)
		{
			// The rule is added to the list the set returns, and that list is handed back to the
			// caller.
			listRule = sortedSetTasks.getListRules() ;
			// add the rule in the list 
			listRule.add(priorityRule) ;
		}
		else
		{
			return listRule ;
		}
		
		// 2 - remove the current set of Tasks
		sortedSetTasks.terminate() ;
		// Afterwards the leaf has no set: add returns false and getSize gives 0 until
		// setSortedSetTask is called. When the leaf already had no set, the result is null.
		sortedSetTasks = null ;
		
		// 3 - return the list of AbstractPriorityTask
		return listRule ;
	}
	
	
	/**
	 * constructor
	 * @param fatherNode is the father of this node if otherwise the father is null then fatherNode is a root node only possible for root Node
	 */
	public TaskLeaf(AbstractDecisionTreeNode fatherNode, int posForFather)
	{
		// this method only instantiate the task list for that leaf
		
		// set the father node for this Node
		if (fatherNode != null)
		{
			// A root leaf keeps no father and posForFather stays -1.
			super.setFatherNode(fatherNode) ;
			// set the position in the father 
			super.setPosForFather(posForFather) ;
		}

		// create a dynamic sorted set of AbstractProcessTask
		sortedSetTasks = new DynamicSortedSetTasks(new CompDynamicSetTasks()) ;
	}
	public TaskLeaf()
	{
		// this method only instantiate the task list for that leaf
		
		// create a dynamic sorted set of AbstractProcessTask
		sortedSetTasks = new DynamicSortedSetTasks(new CompDynamicSetTasks()) ;
	}
	

	/**
	 * getSize()
	 */
	public int getSize()
	{
		// local definitions
		int tot = 0 ;
		
		if (sortedSetTasks != null)
		{
			tot = sortedSetTasks.size() ;
		}
		
		return tot ; 
	}

	
	/**
	 * add
	 */
	public boolean add(Object objectTask)
	{
		// local definitions
		boolean result = false ;
		AbstractProcessTask task = null ;
		
		// A null task, or a leaf without a set, gives false. Any non-null object that is not an
		// AbstractProcessTask throws ClassCastException.
		if ((objectTask != null) && (sortedSetTasks != null))
		{
			task = (AbstractProcessTask) objectTask ;
			// add Task in the SortedSet Tasks
			result  = sortedSetTasks.add(task) ;
		}
		return result ;
	}

	
	/**
	 * remove the first element of the list and return it
	 */
	public Object removeFirst()
	{
		// local definitions
		AbstractProcessTask first = null ;
		
		// returns the first object of the set
		if ((sortedSetTasks != null) && (sortedSetTasks.size() > 0))
		{
			// getFirst is reached only after the size check, so it does not throw on an empty set.
			// The removal matches by equals through removeSequential.
			first = sortedSetTasks.getFirst() ;
			// When removal fails, only a message is printed and first is still returned.
			if ((first == null) && (sortedSetTasks.size()> 0))  debugObject.SystemOut("RemoveFirst : remove error") ;
			else if (sortedSetTasks.removeSequential(first) == false) debugObject.SystemOut("RemoveFirst : remove error") ;
		}
		// Null when empty, which makes AbstractDecisionTreeNode.removeFirst move on to the next
		// child.
		return first ;
	}

	
	/**
	 * getCloneStructure
	 */
	public TaskLeaf getCloneStructure(AbstractOrganizedSet father)
	{
		// local definitions
		TaskLeaf leaf = null ;
		
		// father must be an AbstractDecisionTreeNode or null. The clone gets a copy of the
		// comparator but no tasks, and this leaf must still have a set.
		leaf = new TaskLeaf((AbstractDecisionTreeNode) father, this.getPosForFather()) ;
		leaf.setSortedSetTask(this.getSortedSetTask().getCloneStructure()) ;
		return leaf ;
	}
}
