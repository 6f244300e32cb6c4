/*
 * Wraps a core category folder in the CategoryFolder facade, on top of FacadeAbstractCategory,
 * with a typed reference that breakCoreReferences clears after the superclass's.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.facade.CategoryFolder;

public class FacadeCategoryFolder extends FacadeAbstractCategory implements
		CategoryFolder {

	private com.teldenex.services.core.bo.category.CategoryFolder categ;

	private FacadeCategoryFolder(
			com.teldenex.services.core.bo.category.CategoryFolder sk) {
		super(sk);
		categ = sk;
	}
	
	protected com.teldenex.services.core.bo.category.CategoryFolder getInnerCategory(){
		// Returns the same object as getInnerObject, typed for subclasses and package code.
		return categ; 
	}
	
	@Override
	public com.teldenex.services.core.bo.category.CategoryFolder getInnerObject() {
		return categ;
	}

	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		categ = null;
	}
}
