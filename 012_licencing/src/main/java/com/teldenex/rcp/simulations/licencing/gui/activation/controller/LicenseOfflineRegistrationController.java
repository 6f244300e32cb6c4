/*
 * Handles the offline registration view. It shows the offline code, and on each file-name change
 * it checks that the chosen path exists. On request it passes that path to the registration model,
 * whose message is returned as error text. The constructor reads the offline code from its
 * argument and registers itself as listener before setModel stores the model.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.controller;

import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseRegistrationModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseOfflineRegistrationView;

import java.io.File;

public class LicenseOfflineRegistrationController implements IOfflineRegistrationListener {
	
	private ILicenseOfflineRegistrationView view;
	private ILicenseRegistrationModel model;
	
	public LicenseOfflineRegistrationController(ILicenseOfflineRegistrationView view, ILicenseRegistrationModel model) {
		this.view = view;
		view.setListener(this);
		view.setOfflineCode(com.teldenex.rcp.simulations.licencing.gui.activation.view.Messages.LicenseOfflineRegistrationController_0+model.getOfflineCode());
		setModel(model);
	}
				
	public void setModel(ILicenseRegistrationModel model) {
		this.model = model;
	}
	
	private boolean fileExists(String fileName){
		File f = new File(fileName);
		return f.exists();
	}

	@Override
	public boolean onRegisterOfflineLicenseRequested() {
		// Returns the model's result directly; the view is not updated here.
		return model.registerLicenseFile(view.getLicenseFileLocation());		
	}

	@Override
	public void onOfflineLicenseFileNameChanged() {
		// Only existence is checked. A missing path shows the invalid-file message and marks the
		// field invalid, while an existing one clears the error and marks it valid.
		if (!fileExists(view.getLicenseFileLocation())) {
			view.showActivationErrorMessage(com.teldenex.rcp.simulations.licencing.gui.activation.view.Messages.Licensing_InvalidFile);
			view.updateLicenseFileValidation(false);
		} else {
			view.showActivationErrorMessage(null);
			view.updateLicenseFileValidation(true);
		}
	}

	@Override
	public String onGetErrorMessage() {
		return model.getLicenseMessage();
	}
}
