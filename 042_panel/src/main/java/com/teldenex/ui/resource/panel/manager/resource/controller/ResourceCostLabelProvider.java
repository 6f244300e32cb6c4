/*
 * Gives the cost column text: a ResourceSet shows its cost as a decimal number, or "0" when it has
 * no cost object; any other element gives null.
 */
package com.teldenex.ui.resource.panel.manager.resource.controller;

import com.teldenex.rcp.simulations.model.services.resource.ResourceCost;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

public class ResourceCostLabelProvider extends AbstractLabelProvider {

	public String getText(final Object element) {
		if (element != null) {
			if (element instanceof ResourceSet) {
				final ResourceSet resource = ((ResourceSet) element);
				final ResourceCost cost = resource.getCost();
				if (cost != null) {
					// The long is turned into plain decimal text, so a cost of 1500 shows as
					// "1500".
					final long c = cost.getCost();
					return c+"";
				} else {
					return "0";
				}
			}
		}
		return null;
	}
	
}
