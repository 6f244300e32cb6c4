/*
 * Orders resource sets by matching type and then by name. Sets of equal type compare by name, a
 * FULL set sorts after a PARTIAL one, and any other differing pair returns -1.
 */
package com.teldenex.ui.task.panel.details.container.resourcesmanager.controller;

import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.objects.RMResourceSet;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.objects.ResourceCompatibilityType;

import java.util.Comparator;

/**
 * Default resource set comparator.
 *
 */
public class RMResourceSetComparator implements Comparator<RMResourceSet> {
	@Override
	public int compare(RMResourceSet o1, RMResourceSet o2) {
		if(o1.getMatchingType().equals(o2.getMatchingType())) {
			// Example: with two PARTIAL sets, o1 named B and o2 named A, the result is positive,
			// so A comes first.
			return o1.getName().compareTo(o2.getName());
		} else {
			if(o1.getMatchingType().equals(ResourceCompatibilityType.FULL) && o2.getMatchingType().equals(ResourceCompatibilityType.PARTIAL)) {
				return 1;
			}
		}
		return -1;
	}
}
