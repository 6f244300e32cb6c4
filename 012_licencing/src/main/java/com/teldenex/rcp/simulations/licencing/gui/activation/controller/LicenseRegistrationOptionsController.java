/*
 * Shows the model's license activation code, with a fixed prefix, in the registration options view
 * when constructed and on each setModel call.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.controller;

import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseRegistrationOptionsModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseRegistrationOptionsView;

import org.apache.log4j.Logger;

public class LicenseRegistrationOptionsController {
	public final static Logger logger = Logger.getLogger(LicenseRegistrationOptionsController.class);
	
	private ILicenseRegistrationOptionsModel model;
	private ILicenseRegistrationOptionsView view;
	
	public LicenseRegistrationOptionsController(ILicenseRegistrationOptionsView view, ILicenseRegistrationOptionsModel model) {
		this.view = view;
		setModel(model);
	}
	
		
	public void setModel(ILicenseRegistrationOptionsModel model) {
		// A null model is logged and keeps the previous one. With a null view the model is stored,
		// but nothing is displayed.
		if (model != null) {
			this.model = model;
			if (view != null) {
				view.displayActivationCode(Messages.LicenseRegistrationOptionsController_0+this.model.getLicenseActivationCode());
			}
			else {			
				logger.warn("view == null");
			}
		}
		else {
			logger.warn("model == null");
		}
	}
}
