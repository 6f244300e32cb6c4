/*
 * Facade for a domain context folder that keeps the folder under its own type, so getInnerObject
 * returns it without a cast. The folder reference is cleared when core references are broken.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.facade.ContextFolder;

/**
 * Implementation of a ContextFolder
 */
public class FacadeContextFolder extends FacadeAbstractContext implements ContextFolder {

	/**
	 * Same object handed to the superclass; null after breakCoreReferences.
	 */
	private com.teldenex.services.core.bo.context.ContextFolder folder;

	protected FacadeContextFolder(com.teldenex.services.core.bo.context.ContextFolder folder) {
		super(folder);
		this.folder = folder;
	}

	@Override
	public com.teldenex.services.core.bo.context.ContextFolder getInnerObject() {
		return folder;
	}

	// INNER OBJECT BINDING

	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		this.folder = null;
	}
}
