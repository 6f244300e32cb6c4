/*
 * Declares a registration view whose only duties are to receive a licensing model and a listener
 * for registration events.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.gui.activation.controller.ILicenseRegistrationListener;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicensingModel;

public interface ILicenseRegistrationView {
	void setModel(ILicensingModel licensingModel);

	void setLicenseRegistrationListener(ILicenseRegistrationListener listener);

}
