package com.teldenex.processes.set.config;

import com.teldenex.processes.comparator.config.ComparatorConfigCombination;
import com.teldenex.processes.config.main.CombinatoryConfig;

import java.util.TreeSet;

/**
 * A TreeSet kept to at most maxSize configs in comparator order, where the last element is the one
 * evicted.
 */
public class SetConfigCombination extends TreeSet<CombinatoryConfig>
{
	// maximum count of the elements kept in the set
	private int maxSize = 0 ;

	
	/**
	 *  constructor
	 */
	public SetConfigCombination(ComparatorConfigCombination c, int maxSize)
	{
		super(c) ;
		// local definitions
		this.maxSize = maxSize ;
	}


	/**
	 * addConfig
	 * this method adds the config config to the set.
	 * The added config. could be removed is the size of the set is equal to maxSize (set in the constructor) 
	 * and the worst element of the list can not satisfy the comparator that manages the order in the set
	 * @param c is the CombinatoryConfig to add
	 */
	public boolean addConfig(CombinatoryConfig c)
	{
		boolean result = false ;
		// definitions
		CombinatoryConfig lastConfig = null ;

		// The result reports only the insertion. With maxSize 3, a fourth config that sorts last
		// returns true yet is removed at once.
		result = super.add(c) ;
		// test if we have to remove the last one because the maxSize is reached
		if (size() > maxSize)
		{
			// One eviction per add is enough while the set never exceeds maxSize.
			lastConfig = last() ;
			remove(lastConfig) ;
		}
		return result ;
	}
}
