/*
 * Creates resource sets, permanent resources, resource groups and costs through DomainFactory, and
 * links resources into a group tree. Parent links are set in both directions: the child is added
 * to the parent, then the parent is set on the child.
 */
package com.teldenex.services.core.dao.factory;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.ResourceCost;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

public abstract class ResourceFactory {

	//----------------------------------------------------------------
	// Resource
	//----------------------------------------------------------------
	
	public static ResourceSet createResource(String name) throws CoreException {
		// Defaults the quantity to 1.
		return createResource(name, 1d);
	}
	
	public static ResourceSet createResource(String name, double qtt) throws CoreException {
		ResourceSet res = DomainFactory.createResourceSet();
		res.setName(name);
		res.setQuantity(qtt);
		return res;
	}
	
	public static ResourceSet createResource(String name, double qtt, ResourceGroup parent) throws CoreException {
		ResourceSet res = createResource(name, qtt);
		// Unlike the permanent-resource and group methods, this one does not check parent for
		// null, so a parent must be supplied.
		parent.addChild(res);
		res.setParent(parent);
		return res;
	}
	
	public static PermanentResource createPermanentResource(String name, ResourceGroup group) throws CoreException {
		PermanentResource res = DomainFactory.createPermanentResource();
		res.setName(name);
		// A null group leaves the permanent resource with no parent.
		if (group != null) {
			group.addChild(res);
			res.setParent(group);
		}
		return res;
	}
	
	
	//----------------------------------------------------------------
	// Resource group
	//----------------------------------------------------------------
	
	public static ResourceGroup createResourceGroup(String name) throws CoreException {
		// Creates a root group: with a null parent no linking happens.
		return createResourceGroup(name, null);
	}
	
	public static  ResourceGroup createResourceGroup(String name, ResourceGroup parent) throws CoreException {
		ResourceGroup res = DomainFactory.createResourceGroup();
		res.setName(name);
		
		if (parent != null) {
			parent.addChild(res);
			res.setParent(parent);
		}
		return res;
	}
	
	//----------------------------------------------------------------
	// Costs
	//----------------------------------------------------------------
	
	public static void addCost(SimpleResource resource, long amount, TimeUnit unit) throws CoreException {
		// The cost is a whole amount per time unit, for example 500 per DAY, and is handed to the
		// resource through affectCost.
		ResourceCost cost = DomainFactory.createResourceCost();
		cost.setCost(amount);
		cost.setUnit(unit);
		resource.affectCost(cost);
	}
}
