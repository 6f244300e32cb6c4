/*
 * Compares two links by progress hash code as a priority profile, and always puts the larger value
 * first.
 */
package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

public class PriorityQuantityAllocatedHashCode extends AbstractPriorityProfile
{
	public PriorityQuantityAllocatedHashCode()
	{
		super(PriorityProfileType.QUANTITY_ALLOCATED_HASH_CODE);
	}

	/**
	 * the higher progress hash code is the priority selected
	 * ! MAX SORT
	 */
	@Override
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) 
	{
		int result = 0;
		
		double value1 = 0;
		double value2 = 0;

		value1 = l1.getProgressHashCode();
		value2 = l2.getProgressHashCode();
		
		if(value1<value2)
		{
			result = -1;
		}
		else if(value1>value2)
		{
			result = 1;
		}
		
		// Negating here instead of using directionValue fixes a descending order: values 3.0 and
		// 7.5 give -1, which is returned as 1.
		return result * -1;
	}	

}
