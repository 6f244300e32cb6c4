/*
 * Declares the view for online registration by serial number: it reports the entered serial, shows
 * messages and validation state, notifies a ModifyListener on edits, and exposes its shell and a
 * waiting-cursor toggle.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseRegistrationModel;

import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Shell;

public interface ILicenseOnlineRegistrationView {
	String getLicenseSerialNumber();

	void showLicenseMessage(String licensingMessage);

	void showErrorMessage(String message);

	void updateLicenseSyntaxValidation(boolean valid);

	void setModel(ILicenseRegistrationModel model);

	void setSerialNumberValidationListener(ModifyListener listener);

	void updateLicenseOnlineRegistrationStatus(boolean isRegistrationPossible);

	Shell getShell();

	void setWaitingCursor(Boolean isRegistrationPossible);

	String getCurrentLicenseMessage();
}
