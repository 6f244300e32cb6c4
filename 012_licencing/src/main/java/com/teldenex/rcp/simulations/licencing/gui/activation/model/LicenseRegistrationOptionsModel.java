/*
 * Hands the registration options page the activation code that the LicensingManager singleton
 * gives for this installation.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.model;

import com.teldenex.rcp.simulations.licencing.LicensingManager;

public class LicenseRegistrationOptionsModel implements ILicenseRegistrationOptionsModel {

	@Override
	public String getLicenseActivationCode() {
		return LicensingManager.getInstance().getLicenseActivationCode();
	}
}
