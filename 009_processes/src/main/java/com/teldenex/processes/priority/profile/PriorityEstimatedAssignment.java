/*
 * Compares two links by their estimated assignment value for priority ordering, returning -1, 0 or
 * 1 multiplied by the profile's direction value.
 */
package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

public class PriorityEstimatedAssignment extends AbstractPriorityProfile
{
	public PriorityEstimatedAssignment()
	{
		super(PriorityProfileType.ESTIMATED_ASSIGNMENT);
		
		super.setDirectionValue(1);
	}
	
	/**
	 * two more available close date is the priority selected  
	 */
	@Override
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) 
	{
		int result = 0;
		
		long value1 = 0;
		long value2 = 0;

		value1 = l1.getEstimatedAssignmentValue();
		value2 = l2.getEstimatedAssignmentValue();
		
		if(value1<value2)
		{
			result = -1;
		}
		else if(value1>value2)
		{
			result = 1;
		}
		
		// For example, values 5 and 9 give -1 and equal values give 0, before the multiplication
		// by directionValue.
		return result * directionValue;
	}	
}
