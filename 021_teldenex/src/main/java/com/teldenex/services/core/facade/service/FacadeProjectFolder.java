/*
 * Wraps a core ProjectFolder as a facade task. It keeps a typed reference next to the one
 * FacadeTask holds, so getInnerObject can return the narrower type.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.facade.ProjectFolder;

class FacadeProjectFolder extends FacadeTask implements ProjectFolder {
	
	private com.teldenex.services.core.bo.task.ProjectFolder folder;
	
	private FacadeProjectFolder(final com.teldenex.services.core.bo.task.ProjectFolder st) {
		super(st);
		this.folder = st;
	}
	
	@Override
	public com.teldenex.services.core.bo.task.ProjectFolder getInnerObject() {
		return this.folder;
	}

	@Override
	public int getTaskCount() {
		return this.folder.getUniqueTaskCount();
	}

	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		// The base class clears its own reference first; this then clears the typed copy, so
		// neither keeps the core folder.
		this.folder = null;
	}

}
