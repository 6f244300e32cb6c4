package com.teldenex.rcp.simulations.licencing.gui.activation.model;

import com.teldenex.rcp.simulations.licencing.LicensingManager.ActivationAction;
import com.teldenex.rcp.simulations.licencing.LicensingManager.ActivationMethod;

/**
 * Activation and deactivation of the installed licence.
 */
public interface ILicenseActivationModel {

	String getMethodAndActionDescription(ActivationAction action, ActivationMethod method);

	boolean canDeactivate();

	String getLicenseActivationCode();

	/**
	 * @return whether the licence was activated online
	 */
	boolean activateLicense();

	/**
	 * @return whether the licence was deactivated online
	 */
	boolean deactivateLicense();

	String getActivationErrorMessage();
}
