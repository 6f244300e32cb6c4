/*
 * Supplies two fixed orders of resource profile priority types; each call returns a new LinkedList
 * that the caller may change.
 */
package com.teldenex.processes.factory.priority;

import com.teldenex.processes.facade.profile.PriorityProfileType;

import java.util.LinkedList;
import java.util.List;

public class FactoryPriorityProfileMulti
{

	/**
	 * Seven types: the standard order with RISK inserted after INCLUSION_LEVEL.
	 */
	public List<PriorityProfileType> getListPriorityUnblock()
	{

		List<PriorityProfileType> listPriority = null;

		listPriority = new LinkedList<PriorityProfileType>();
		listPriority.add(PriorityProfileType.FAVOUR_LEVEL);
		listPriority.add(PriorityProfileType.INCLUSION_LEVEL);
		listPriority.add(PriorityProfileType.RISK);
		listPriority.add(PriorityProfileType.RESOURCE);
		listPriority.add(PriorityProfileType.SKILL_LEVEL);
		listPriority.add(PriorityProfileType.QUANTITY);
		listPriority.add(PriorityProfileType.SHORT_NAME);
		return listPriority;
	}

	/**
	 * Six types, starting with FAVOUR_LEVEL and ending with SHORT_NAME; unlike the default order
	 * in FactoryPriorityProfile, it has no QUANTITY_ALLOCATED.
	 */
	public List<PriorityProfileType> getListPriorityStandard()
	{

		List<PriorityProfileType> listPriority = null;

		listPriority = new LinkedList<PriorityProfileType>();
		listPriority.add(PriorityProfileType.FAVOUR_LEVEL);
		listPriority.add(PriorityProfileType.INCLUSION_LEVEL);
		listPriority.add(PriorityProfileType.RESOURCE);
		listPriority.add(PriorityProfileType.SKILL_LEVEL);
		listPriority.add(PriorityProfileType.QUANTITY);
		listPriority.add(PriorityProfileType.SHORT_NAME);
		return listPriority;
	}

}
