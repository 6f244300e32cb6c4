package com.teldenex.processes.set.decisiontree;

import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

/**
 * Class of node or leaf for the decision tree
 */
public abstract class AbstractOrganizedSet
{
	/**
	 * add
	 */
	public abstract boolean add(Object o) ;

	
	/**
	 * adds each non null task of the list; returns false if one of the additions failed
	 */
	public boolean addSet(List<AbstractProcessTask> set)
	{
		// local definitions
		boolean result = true ;

		// A null list adds nothing and returns true.
		if (set != null)
		{
			for (AbstractProcessTask o: set)
			{
				// Null entries are skipped and do not change the result. A failed add does not
				// stop the loop.
				if (o != null)
				{
					// add Task in the SortedSet Tasks
					if (!add(o))
					{
						result = false ;
					}
				}
			}
		}
		else
		{
			return result ;
		}
		return result ;
	}
	
	
	/**
	 * terminateNode
	 */
	public abstract void terminate() ;


	/**
	 * getSize()
	 */
	public abstract int getSize() ;

	
	/**
	 * getCloneStructure
	 */
	public abstract AbstractOrganizedSet getCloneStructure(AbstractOrganizedSet father) ;
}
