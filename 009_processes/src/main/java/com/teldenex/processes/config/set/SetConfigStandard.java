package com.teldenex.processes.config.set;

import com.teldenex.processes.comparator.config.ComparatorConfigStandard;
import com.teldenex.processes.config.main.MultiConfigStandard;

import java.util.TreeSet;

/**
 * Sorted set of standard configurations.
 */
public class SetConfigStandard extends TreeSet<MultiConfigStandard> 
{

	/**
	 * Constructor for the class, initializing the comparator.
	 * @param c - the configuration comparator we wish to use with our list of stored configurations.
	 */
	public SetConfigStandard(ComparatorConfigStandard c) 
	{
		// TreeSet uses only this comparator for order and equality, so two configurations it
		// compares as 0 are kept once.
		super(c);
	}
}
