/*
 * Builds planner Priority objects through DomainFactory. One method sets a single priority's type
 * and direction; the other returns a default list for infinite capacity planning. The methods are
 * instance methods but keep no state.
 */
package com.teldenex.services.core.dao.factory;

import com.teldenex.commons.enums.PriorityType;
import com.teldenex.services.core.bo.planner.Priority;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

import java.util.ArrayList;
import java.util.List;

/**
 * Priority factory
 * 
 */
public class PriorityFactory {

	/**
	 * Creates a new priority
	 * 
	 * @param type
	 * @param asc
	 * @return
	 * @throws CoreException
	 */
	public Priority createPriority(final PriorityType type, final boolean asc) throws CoreException {
		Priority p = DomainFactory.createPriority();
		p.setAscending(asc);
		p.setPriorityType(type);
		return p;
	}
	
	public List<Priority> createDefaultInfiniteCapacityPriorities () throws CoreException {
		// Holds three ascending priorities in this order: earliest start date, margin, then name.
		List<Priority> list = new ArrayList<Priority>(3);
		Priority p = DomainFactory.createPriority();
		p.setAscending(true);
		p.setPriorityType(PriorityType.EARLIEST_START_DATE);
		list.add(p);
		
		// p now refers to a fresh Priority; the one already added stays unchanged.
		p = DomainFactory.createPriority();
		p.setAscending(true);
		p.setPriorityType(PriorityType.MARGIN);
		list.add(p);
		
		p = DomainFactory.createPriority();
		p.setAscending(true);
		p.setPriorityType(PriorityType.NAME);
		list.add(p);
			
		return list;
	}
}
