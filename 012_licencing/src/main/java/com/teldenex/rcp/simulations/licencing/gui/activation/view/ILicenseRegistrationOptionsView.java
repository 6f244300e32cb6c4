/*
 * Declares a view that reports which activation method the user picked and displays an activation
 * code, taking its data from a registration options model.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.LicensingManager;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseRegistrationOptionsModel;

public interface ILicenseRegistrationOptionsView {
	LicensingManager.ActivationMethod getLicensingMethodSelected();

	void displayActivationCode(String activationCode);

	void setModel(ILicenseRegistrationOptionsModel licensingOptionsModel);
}
