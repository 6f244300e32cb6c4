/*
 * Turns a client's ordered list of resource profile priority types into priority objects in the
 * same order, one object per entry. Each object gets a sign of 1 or -1 from the direction the
 * client sets for that type.
 */
package com.teldenex.processes.factory.priority;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.priority.profile.PriorityFavourLevel;
import com.teldenex.processes.priority.profile.PriorityInclusion;
import com.teldenex.processes.priority.profile.PriorityLinkProfileNecessary;
import com.teldenex.processes.priority.profile.PriorityProfile;
import com.teldenex.processes.priority.profile.PriorityProfileName;
import com.teldenex.processes.priority.profile.PriorityQuantity;
import com.teldenex.processes.priority.profile.PriorityQuantityAllocated;
import com.teldenex.processes.priority.profile.PriorityRisk;
import com.teldenex.processes.priority.profile.PrioritySkillLevel;

import java.util.LinkedList;
import java.util.List;

public class FactoryPriorityProfile {

	public FactoryPriorityProfile() {
		super();
	}

	/**
	 * get list of Profile Priority
	 * 
	 * @param client
	 *            scheduler client
	 * @param priorityClientList
	 *            list of priority, filled with the default priorities when
	 *            empty
	 * @return list of Profile Priority
	 */
	public List<AbstractPriorityProfile> getListPriorityProfile(
			final ISchedulerProcess client,
			final List<PriorityProfileType> priorityClientList) {
		// An empty list is filled in place with seven defaults, so the caller's own list changes.
		// The default order starts with QUANTITY_ALLOCATED, ends with SHORT_NAME, and leaves out
		// NECESSARY_PROFILE and RISK.
		if (priorityClientList.size() == 0) {
			priorityClientList.add(PriorityProfileType.QUANTITY_ALLOCATED);
			priorityClientList.add(PriorityProfileType.FAVOUR_LEVEL);
			priorityClientList.add(PriorityProfileType.INCLUSION_LEVEL);
			priorityClientList.add(PriorityProfileType.RESOURCE);
			priorityClientList.add(PriorityProfileType.SKILL_LEVEL);
			priorityClientList.add(PriorityProfileType.QUANTITY);
			priorityClientList.add(PriorityProfileType.SHORT_NAME);
		}

		PriorityProfileType typePriority = PriorityProfileType.SKILL_LEVEL;
		AbstractPriorityProfile priority = null;

		final List<AbstractPriorityProfile> priorityList = new LinkedList<AbstractPriorityProfile>();
		priority = null;
		// Duplicates are kept: each entry, repeated or not, adds its own new priority object.
		for (final PriorityProfileType priorityClient : priorityClientList) {

			// Each of the nine handled types maps to one priority class; note that RESOURCE maps
			// to PriorityProfile.
			typePriority = priorityClient;

			// ----------------------Choose priority

			if (typePriority == PriorityProfileType.RESOURCE) {
				priority = new PriorityProfile();

			} else if (typePriority == PriorityProfileType.SKILL_LEVEL) {
				priority = new PrioritySkillLevel();

			} else if (typePriority == PriorityProfileType.NECESSARY_PROFILE) {
				priority = new PriorityLinkProfileNecessary();

			} else if (typePriority == PriorityProfileType.SHORT_NAME) {
				priority = new PriorityProfileName();

			} else if (typePriority == PriorityProfileType.FAVOUR_LEVEL) {
				priority = new PriorityFavourLevel();

			} else if (typePriority == PriorityProfileType.INCLUSION_LEVEL) {
				priority = new PriorityInclusion();

			} else if (typePriority == PriorityProfileType.QUANTITY) {
				priority = new PriorityQuantity();
			} else if (typePriority == PriorityProfileType.QUANTITY_ALLOCATED) {
				priority = new PriorityQuantityAllocated();
			} else if (typePriority == PriorityProfileType.RISK) {
				priority = new PriorityRisk();

			}
			// priorites
			if (client.getPriorityProfileDirectionUse(priorityClient) == IDirection.ASC) {
				// ASC gives 1, and every other answer, including null, gives -1. For example,
				// [RESOURCE ASC, SHORT_NAME DESC] yields a PriorityProfile with 1, then a
				// PriorityProfileName with -1.
				priority.setDirectionValue(1);

			} else {
				priority.setDirectionValue(-1);
			}

			priorityList.add(priority);
		}

		// Same length and order as the client list after any defaults were added.
		return priorityList;
	}

}
