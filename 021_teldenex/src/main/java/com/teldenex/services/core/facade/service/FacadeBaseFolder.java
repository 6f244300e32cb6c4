/*
 * Wraps a core base folder in the BaseFolder facade, on top of FacadeContextFolder.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.facade.BaseFolder;

public class FacadeBaseFolder extends FacadeContextFolder implements
		BaseFolder {

	private com.teldenex.services.core.bo.context.BaseFolder base;
	
	/**
	 * Constructor
	 * @param folder
	 */
	private FacadeBaseFolder(com.teldenex.services.core.bo.context.BaseFolder folder){
		super(folder);
		base = folder;
	}

	/**
	 * Returns the inner object 
	 */
	@Override
	public com.teldenex.services.core.bo.context.BaseFolder getInnerObject() {
		// The same object the superclass holds, returned with the narrower core BaseFolder type.
		return base;
	}


	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		base = null;
	}

}
