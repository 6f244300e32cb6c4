/*
 * Wraps a core category in the Category facade, extending FacadeAbstractCategory and keeping a
 * typed reference for its task and resource lookups.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.facade.Category;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.UniqueTask;

import java.util.HashSet;
import java.util.Set;

public class FacadeCategory extends FacadeAbstractCategory implements
		Category {

	private com.teldenex.services.core.bo.category.Category categ;

	private FacadeCategory(
			com.teldenex.services.core.bo.category.Category sk) {
		super(sk);
		categ = sk;
	}
	
	protected com.teldenex.services.core.bo.category.Category getInnerCategory(){
		return categ; 
	}

	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		categ = null;
	}
	
	@Override
	public com.teldenex.services.core.bo.category.Category getInnerObject() {
		return categ;
	}

	public Set<UniqueTask> getTasks() {
		// Each call wraps the core tasks through FACTORY into a fresh HashSet, so edits to the
		// returned set do not reach the category.
		return new HashSet<UniqueTask>( FACTORY.createFacadeUniqueTasks(categ.getTasks()) );
	}

	public Set<ResourceSet> getResources() {
		// Resources follow the same pattern: a new HashSet of wrapped resource sets on every call.
		return new HashSet<ResourceSet> ( FACTORY.createFacadeResourceSets(categ.getResources()) );
	}

}
