package com.teldenex.rcp.simulations.licencing.gui.activation.model;

import java.io.FileOutputStream;
import java.io.IOException;

import org.eclipse.osgi.util.NLS;

/**
 * A licence received that could not be written to the licence file, and the texts of the dialog
 * that saves it elsewhere.
 */
public class LicenseFileExceptionModel {

	private final byte[] licenseFile;
	private final String licenseFileName;

	public LicenseFileExceptionModel(byte[] licenseFile, String licenseFileName) {
		this.licenseFile = licenseFile;
		this.licenseFileName = licenseFileName;
	}

	public byte[] getLicenseFile() {
		return licenseFile;
	}

	public String getLicenseFileName() {
		return licenseFileName;
	}

	public String getTitle() {
		return Messages.LicenseFileExceptionModel_title;
	}

	public String getDescription() {
		return Messages.LicenseFileExceptionModel_description;
	}

	public String getInstructions() {
		return Messages.LicenseFileExceptionModel_instructions;
	}

	public String getDetailedInstructions() {
		return NLS.bind(Messages.LicenseFileExceptionModel_details, licenseFileName);
	}

	/**
	 * Writes the licence to the given file, replacing it.
	 */
	public void saveFile(byte[] license, String fileName) throws IOException {
		FileOutputStream out = new FileOutputStream(fileName);
		try {
			out.write(license);
		} finally {
			out.close();
		}
	}
}
