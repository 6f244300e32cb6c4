/*
 * Wraps a facade resource group as a model group whose resource-set count comes from a recursive
 * walk of its children.
 */
package com.teldenex.rcp.simulations.model.jvm.resource;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

/**
 * Model resource group over a facade resource group.
 */
public class JResourceGroup extends JResource implements ResourceGroup {

	public JResourceGroup(com.teldenex.services.facade.ResourceGroup group) throws ModelException {
		super(group);
	}

	/**
	 * The number of resource sets at any depth below this group.
	 */
	@Override
	public int getResourceSetCount() {
		int count = 0;
		// A set adds one and is not descended into, a nested group adds its own recursive count,
		// and any other child adds nothing. Example: one set plus a subgroup holding two sets
		// gives 1 + 2 = 3.
		for (Resource child : getChildren()) {
			if (child instanceof ResourceSet)
				count++;
			else if (child instanceof ResourceGroup)
				count += ((ResourceGroup) child).getResourceSetCount();
		}
		return count;
	}

	@Override
	public com.teldenex.services.facade.ResourceGroup getInnerObject() {
		return (com.teldenex.services.facade.ResourceGroup) getFacadeObject();
	}
}
