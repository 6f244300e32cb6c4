/*
 * Compares two links by available quantity for priority ordering, with the result multiplied by
 * the profile's direction value.
 */
package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

public class PriorityQuantityAvailable extends AbstractPriorityProfile
{
	public PriorityQuantityAvailable()
	{
		super(PriorityProfileType.QUANTITY);
	}
	
	/**
	 * 2 more available quantity the quantity the higher profile is the priority selected 
	 */	
	@Override
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) 
	{
		int result = 0;
		
		long value1 = 0;
		long value2 = 0;
		
		// Scaling by 100 and truncating to long compares quantities to two decimals, so 2.345 and
		// 2.349 both become 234 and compare equal.
		value1 = (long)(l1.getQuantityAvailable()*100.0);	
		value2 = (long)(l2.getQuantityAvailable()*100.0);
		
		if(value1<value2)
		{
			result = -1;
		}
		else if(value1>value2)
		{
			result = 1;
		}
		
		return result * directionValue;
	}

}
