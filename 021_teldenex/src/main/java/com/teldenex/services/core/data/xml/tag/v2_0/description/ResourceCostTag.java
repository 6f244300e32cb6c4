/*
 * Builds a ResourceCost when reading, or writes an existing one as a cost element. The no-arg
 * constructor creates the object and reports it to DigesterContext. setValue and setUnit then fill
 * it, and getModelObject returns it to the enclosing tag.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.description;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.resource.ResourceCost;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class ResourceCostTag extends XMLTag {

	private final ResourceCost cost;
	
	public ResourceCostTag() {
		ResourceCost c = null;
		try {
			c = DomainFactory.createResourceCost();
			DigesterContext.getInstance().objectCreated(c);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Error while creating a resource cost", e);
		}
		// cost is final, so it is assigned exactly once here. It is null when DomainFactory
		// failed, which is why both setters check for null first.
		cost = c;
	}

	public ResourceCostTag(ResourceCost rcost) {
		super();
		this.cost = rcost;
		this.setTagName("cost");
		// The value and unit attributes written here mirror the setValue and setUnit inputs.
		this.setAttribute("value", this.cost.getCost());
		this.setAttribute("unit", this.cost.getUnit());
	}

	public void setValue(long value) {
		if (cost == null) return;
		try {
			cost.setCost(value);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Error while setting cost ["+value+"] to resource cost ["+cost+"]", e);
		}
	}

	public void setUnit(String unit) {
		if (cost == null) return;
		try {
			// Only CoreException is caught, so anything TimeUnit.valueOf throws for an unknown
			// name propagates out of this method.
			cost.setUnit(TimeUnit.valueOf(unit));
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Error while setting unit [" + unit + "] to resource cost ["+cost+"]", e);
		}
	}

	public ResourceCost getModelObject() {
		return this.cost;
	}

}
