/*
 * Declares the view for offline license registration, which reports the chosen license file
 * location, shows validation state and errors, displays an offline code and forwards events to a
 * listener.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.gui.activation.controller.IOfflineRegistrationListener;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseRegistrationModel;

public interface ILicenseOfflineRegistrationView {
	String getLicenseFileLocation();

	void setModel(ILicenseRegistrationModel model);

	void showActivationErrorMessage(String errorMessage);

	void updateLicenseFileValidation(boolean valid);

	boolean registerOfflineLicense();

	void setOfflineCode(String offlineCode);

	void setListener(IOfflineRegistrationListener listener);
}
