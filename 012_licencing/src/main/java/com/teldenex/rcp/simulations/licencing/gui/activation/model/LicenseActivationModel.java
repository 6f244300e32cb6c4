/*
 * Backs the activation page. The description text is chosen from this package's messages by action
 * and method, and every other call goes straight to the shared LicensingManager, so each answer
 * reflects that manager's state at the time of the call.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.model;

import com.teldenex.rcp.simulations.licencing.LicensingManager;
import com.teldenex.rcp.simulations.licencing.LicensingManager.ActivationAction;
import com.teldenex.rcp.simulations.licencing.LicensingManager.ActivationMethod;

public class LicenseActivationModel implements ILicenseActivationModel {

	@Override
	public String getMethodAndActionDescription(ActivationAction action, ActivationMethod method) {
		// Any method other than Online, null included, counts as offline. Any action other than
		// Deactivate, null included, gets an activation text.
		boolean online = method == ActivationMethod.Online;
		if (action == ActivationAction.Deactivate) {
			return online ? Messages.LicenseActivationModel_deactivateOnline : Messages.LicenseActivationModel_deactivateOffline;
		}
		return online ? Messages.LicenseActivationModel_activateOnline : Messages.LicenseActivationModel_activateOffline;
	}

	@Override
	public boolean canDeactivate() {
		// The manager is looked up on each call, and nothing is cached here.
		return LicensingManager.getInstance().canDeactivateLicense();
	}

	@Override
	public String getLicenseActivationCode() {
		return LicensingManager.getInstance().getLicenseActivationCode();
	}

	@Override
	public boolean activateLicense() {
		return LicensingManager.getInstance().activateLicense();
	}

	@Override
	public boolean deactivateLicense() {
		return LicensingManager.getInstance().deactivateLicense();
	}

	@Override
	public String getActivationErrorMessage() {
		return LicensingManager.getInstance().getLicenseActivationErrorMessage();
	}
}
