package com.teldenex.processes.set.decisiontree;

import com.teldenex.processes.comparator.task.AbstractComparatorDynamicTask;
import com.teldenex.processes.priority.task.AbstractPriorityTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Definition of a class DynamicSortedSetTasks that extends a TreeSet of Tasks.
 * The order of this TreeSet is given by an AbstractComparatorDynamicTask.
 */
public class DynamicSortedSetTasks extends TreeSet<AbstractProcessTask>
{
	// comparator of the TreeSet
	// it is a comparator of AbstractProcessTask on the environment of this DynamicSortedSetTasks  
	private AbstractComparatorDynamicTask comparator = null ;
	

	/**
	 * constructors
	 */
	public DynamicSortedSetTasks(AbstractComparatorDynamicTask c)
	{
		// The comparator is also kept in a field so rules can be added to it, and so it can be
		// cloned and terminated.
		super(c) ;
		// local definitions
		comparator = c ;
	}
	
	
	/**
	 * terminate
	 */
	public void terminate()
	{
		// After the first call comparator is null, so a second call returns here. addRule and
		// getListRules then throw NullPointerException. The tasks stay in the set; TaskLeaf clears
		// it after this call.
		if (comparator != null) comparator.terminate() ;
		else return ;
		comparator = null ;
		for (AbstractProcessTask elem : this)
		{
			elem = null ;
		}
	}

	
	// MANAGEMENT OF THE AbstractPriorityTask IN THE COMPARATOR
	/**
	 * method to add a rule in the list of rules of the comparator
	 */
	public void addRule(AbstractPriorityTask priorityRule)
	{
		// local definitions
		
		comparator.addRule(priorityRule) ;
	}
	
	/**
	 * method to get the list of rules of the comparator
	 */
	public List<AbstractPriorityTask> getListRules()
	{
		return comparator.getListRules() ;
	}	


	/**
	 * add
	 */
	@Override
	public boolean add(AbstractProcessTask task)
	{
		// local decisions
		
		boolean result = super.add(task) ;
		// set the DynamicSortedSetTasks in the task
		if (result) task.setSortedSetTasks(this) ;
		// The back-reference is set only after a successful insertion, so a task the TreeSet
		// rejects as equal under the comparator keeps its previous reference. A null task throws.
		return result ;
	}
	

	/**
	 * findObject
	 * always returns null : objects of the set can be compared but not extracted
	 */
	public AbstractProcessTask findObject(AbstractProcessTask task)
	{
		// local definitions

		if (task != null)
		{
			// ERROR : only we can compare objects but not extract an object and return it 
			return null ;
		}
		else
		{
			return null ;	
		}
	}

	
	/**
	 * remove
	 */
	public boolean remove(AbstractProcessTask task)
	{
		// local definitions
		boolean result = false ;
		
		// remove the DynamicSortedSetTasks from the task
		task.setSortedSetTasks(null) ;
		// remove the task from the TreeSet
		result = super.remove(task) ;
		// The back-reference was cleared before the removal, so it is cleared even when the task
		// was not in the set.
		return result ; 		
	}
	/*
	 * removes the task by iterating over the set and removing it through the iterator,
	 * the search uses equals instead of the comparator.
	 */
	public boolean removeSequential(AbstractProcessTask task)
	{
		// local definitions
		AbstractProcessTask taskComp = null ;
		boolean result = false ;
		Iterator<AbstractProcessTask> iter = null ;
		
		// sequential search in the TreeSet 
		iter = this.iterator() ;
		if (iter != null)
		{
			while (iter.hasNext())
			{
				taskComp = iter.next() ;
				// Matching by equals and removing through the iterator do not depend on the
				// comparator, so the task is found even where a comparator lookup would miss it.
				// The cost is linear in the set size.
				if (taskComp.equals(task))
				{
					// when the element is found the reference to the set is cleared in the task
					taskComp.setSortedSetTasks(null) ;
					// remove the element
					iter.remove() ;
					result = true ;
					break ;
				}
			}
		}
		return result ;		
	}
	

	/**
	 * first
	 */
	public AbstractProcessTask getFirst()
	{
		// TreeSet.first throws NoSuchElementException on an empty set, so callers check the size
		// first.
		return super.first() ;
	}

	
	/**
	 * getCloneStructure
	 */
	public DynamicSortedSetTasks getCloneStructure()
	{
		// Only the comparator structure is cloned; the new set holds no tasks.
		return new DynamicSortedSetTasks(comparator.getCloneStructure()) ;
	}

	

	/**
	 * contains
	 */
	public boolean contains(AbstractProcessTask o)
	{
		// local definitions
		boolean result = false ;

		result = super.contains(o) ;
		
		return result ;
	}
	
	/**
	 * A linear search by equals that skips null entries, as opposed to contains, which goes
	 * through the comparator.
	 */
	public boolean containsSequential(AbstractProcessTask o)
	{
		// local definitions
		boolean result = false ;
		
		for (AbstractProcessTask task : this)
		{
			if (task != null)
			{
				// test the equality
				if (task.equals(o))
				{
					// o is contained in the set
					result = true ;
					break ;
				}
			}
		}
	
		return result ;
	}
}
