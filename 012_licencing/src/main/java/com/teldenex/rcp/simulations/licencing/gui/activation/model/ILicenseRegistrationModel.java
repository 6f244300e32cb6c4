package com.teldenex.rcp.simulations.licencing.gui.activation.model;

/**
 * Registration of a licence, online by serial number or offline from a key file.
 */
public interface ILicenseRegistrationModel {

	boolean isSerialNumberSyntaxValid(String serialNumber);

	/**
	 * @return whether a licence was obtained for the serial number and installed
	 */
	boolean registerLicense(String serialNumber);

	/**
	 * @return whether the key file held a licence that was installed
	 */
	boolean registerLicenseFile(String fileName);

	/**
	 * @return whether the last registration failed writing the licence file
	 */
	boolean hasLocalFileSystemExceptions();

	/**
	 * @return the message of the last registration
	 */
	String getLicenseMessage();

	String getOfflineCode();
}
