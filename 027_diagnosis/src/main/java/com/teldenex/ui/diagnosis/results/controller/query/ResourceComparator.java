/*
 * Compares two resources with String.compareToIgnoreCase on their names; a null name on either
 * side throws NullPointerException.
 */
package com.teldenex.ui.diagnosis.results.controller.query;

import com.teldenex.rcp.simulations.model.services.resource.Resource;

import java.util.Comparator;

/**
 * Orders resources by name, ignoring case.
 */
public class ResourceComparator implements Comparator<Resource> {

	@Override
	public int compare(Resource r1, Resource r2) {
		return r1.getName().compareToIgnoreCase(r2.getName());
	}
}
