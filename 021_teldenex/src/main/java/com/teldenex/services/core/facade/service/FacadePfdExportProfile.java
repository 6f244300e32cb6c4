/*
 * Exposes a core export profile through the facade PfdExportProfile interface, forwarding each
 * getter and setter directly to the wrapped object so setter changes write through to it.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.facade.PfdExportProfile;

/**
 * Wrapper object for Pfd ExportProfiles. All information is directly
 * related to the underlying object inside the PfdExportProfile object.
 */
public class FacadePfdExportProfile implements TrackedFacadeObject, PfdExportProfile {

	private com.teldenex.services.core.bo.io.PfdExportProfile profile;

	/**
	 * Package-private, so only code in this package can create these wrappers.
	 */
	FacadePfdExportProfile(com.teldenex.services.core.bo.io.PfdExportProfile profile) {

		this.profile = profile;
	}

	@Override
	public String getId() {
		return this.profile.getId();
	}

	@Override
	public com.teldenex.services.core.bo.io.PfdExportProfile getInnerObject() {
		return this.profile;
	}

	@Override
	public void breakCoreReferences() {
		// After this, getInnerObject returns null and every other accessor throws
		// NullPointerException.
		this.profile = null;
	}

	@Override
	public String getName() {
		return this.profile.getName();
	}

	@Override
	public void setName(String name) {
		this.profile.setName(name);
	}

	@Override
	public String getDescription() {
		return this.profile.getDescription();
	}

	@Override
	public void setDescription(String desc) {
		this.profile.setDescription(desc);
	}

	@Override
	public String getPath() {
		return this.profile.getPath();
	}

	@Override
	public void setPath(String path) {
		this.profile.setPath(path);
	}
	
}
