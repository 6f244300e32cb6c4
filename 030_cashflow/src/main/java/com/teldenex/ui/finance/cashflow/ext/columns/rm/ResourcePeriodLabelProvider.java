/*
 * Supplies the text of the cost period column. It shows the name of a resource set's cost unit,
 * the name of MONTH when the set has no cost, and null for groups and other elements. This follows
 * the same MONTH default as the period editor.
 */
package com.teldenex.ui.finance.cashflow.ext.columns.rm;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.resource.ResourceCost;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

public class ResourcePeriodLabelProvider extends AbstractLabelProvider {

	@Override
	public String getText(Object element) {
		if (element != null && element instanceof ResourceSet) {
			final ResourceSet resource = (ResourceSet) element;
			final ResourceCost resourceCost = resource.getCost();
			if (resourceCost != null) {
				final TimeUnit unit = resourceCost.getUnit();
				return unit.getName();
			}
			return TimeUnit.MONTH.getName();
		}
		return null;
	}
}
