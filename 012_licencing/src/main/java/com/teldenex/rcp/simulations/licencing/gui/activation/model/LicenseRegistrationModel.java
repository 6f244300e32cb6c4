/*
 * Adapts the registration page's requests to the LicensingManager singleton: a serial number is
 * checked locally against a fixed pattern, and each other method forwards to the manager and
 * returns its answer unchanged.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.model;

import com.teldenex.rcp.simulations.licencing.LicensingManager;

import java.util.regex.Pattern;

public class LicenseRegistrationModel implements ILicenseRegistrationModel {

	/** Five groups of five letters or digits, as the serial number page builds it. */
	private static final Pattern SERIAL_NUMBER = Pattern.compile("[A-Z0-9]{5}(-[A-Z0-9]{5}){4}"); //$NON-NLS-1$

	@Override
	public boolean isSerialNumberSyntaxValid(String serialNumber) {
		// The null test comes first because the matcher needs a string; matches() covers the whole
		// input, so "AB1CD-12345-ZZZZZ-00000-9A9A9" passes while four groups or lowercase letters
		// fail.
		return serialNumber != null && SERIAL_NUMBER.matcher(serialNumber).matches();
	}

	@Override
	public boolean registerLicense(String serialNumber) {
		return LicensingManager.getInstance().registerSerialNumber(serialNumber);
	}

	@Override
	public boolean registerLicenseFile(String fileName) {
		return LicensingManager.getInstance().registerLocalLicense(fileName);
	}

	@Override
	public boolean hasLocalFileSystemExceptions() {
		return LicensingManager.getInstance().hasLocalWriteException();
	}

	@Override
	public String getLicenseMessage() {
		return LicensingManager.getInstance().getRegisteringErrorMessage();
	}

	@Override
	public String getOfflineCode() {
		return LicensingManager.getInstance().getOfflineActivationCode();
	}
}
