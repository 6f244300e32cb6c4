/*
 * Hands out ProfileData rows behind the IProfileData interface through one shared factory.
 * getInstance creates that factory on its first call and then returns it, and each
 * createProfileData call builds a new wrapper.
 */
package com.teldenex.ui.pfd.importexport.export.profile.model;

import com.teldenex.rcp.simulations.model.services.context.PfdExportProfile;
import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;

public class ProfileDataFactory {
	private static ProfileDataFactory instance;
	private ProfileDataFactory() {
		
	}
	static public ProfileDataFactory getInstance() {
		if (instance == null) {
			instance = new ProfileDataFactory();
		}
		return instance;
	}
	public IProfileData createProfileData(final PfdExportProfile sp, int pos, final ExportPFDWizardModel exportPFDWizardModel) {
		return new ProfileData(sp, pos, exportPFDWizardModel);
	}
}
