/*
 * Creates a ResourceCost through DomainFactory when the XML reader meets a cost element, registers
 * it with DigesterContext, and fills its value and time unit from attributes before getModelObject
 * hands it on.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.resource.ResourceCost;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class ResourceCostTag {

	private final ResourceCost cost;

	public ResourceCostTag() {
		// Creation goes through a local variable so the final field is assigned exactly once even
		// when DomainFactory throws; in that case cost stays null and both setters return early.
		ResourceCost c = null;
		try {
			c = DomainFactory.createResourceCost();
			DigesterContext.getInstance().objectCreated(c);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error("Error while creating a resource cost", e);
		}

		cost = c;

	}

	public void setValue(final long value) {
		if (cost == null) {
			return;
		}

		try {
			cost.setCost(value);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(new StringBuilder().append("Error while setting cost [").append(value).append("] to resource cost [")
					.append(cost).append("]").toString(), e);
		}

	}

	public void setUnit(final String unit) {
		if (cost == null) {
			return;
		}
		try {
			// Only CoreException is caught; anything thrown by TimeUnit.valueOf propagates to the
			// caller.
			cost.setUnit(TimeUnit.valueOf(unit));
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(new StringBuilder().append("Error while setting unit [").append(unit).append("] to resource cost [")
					.append(cost).append("]").toString(), e);
		}

	}

	public ResourceCost getModelObject() {
		return cost;
	}

}
