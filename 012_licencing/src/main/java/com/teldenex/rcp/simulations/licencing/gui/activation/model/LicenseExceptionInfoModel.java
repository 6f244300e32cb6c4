/*
 * Supplies the dialog's title, description and instructions from the message bundle, and puts the
 * licence file name into the detailed instructions.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.model;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of the dialog shown when the licence file cannot be written.
 */
public class LicenseExceptionInfoModel {

	private final String licenseFileName;

	public LicenseExceptionInfoModel(String licenseFileName) {
		this.licenseFileName = licenseFileName;
	}

	public String getLicenseFileName() {
		return licenseFileName;
	}

	public String getTitle() {
		return Messages.LicenseExceptionInfoModel_title;
	}

	public String getDescription() {
		return Messages.LicenseExceptionInfoModel_description;
	}

	public String getInstructions() {
		return Messages.LicenseExceptionInfoModel_instructions;
	}

	public String getDetailedInstructions() {
		// NLS.bind puts the file name in place of the message's first placeholder, {0}.
		return NLS.bind(Messages.LicenseExceptionInfoModel_details, licenseFileName);
	}
}
