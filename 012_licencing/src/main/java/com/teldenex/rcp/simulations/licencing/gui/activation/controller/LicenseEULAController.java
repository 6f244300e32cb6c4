/*
 * Pushes a EULA model's text and offline code into the EULA view, once at construction and again
 * on each setModel call.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.controller;

import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseEULAModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseEULAView;

import org.apache.log4j.Logger;

public class LicenseEULAController {
	public final static Logger logger = Logger.getLogger(LicenseEULAController.class);
	
	private ILicenseEULAView view;
	private ILicenseEULAModel model;
	
	public LicenseEULAController(ILicenseEULAView view, ILicenseEULAModel model) {
		this.view = view;
		setModel(model);
	}
	
		
	public void setModel(ILicenseEULAModel model) {
		// A null model is only logged and leaves the previous model in place. With a null view the
		// model is stored, but nothing is shown.
		if (model != null) {
			this.model = model;
			if (view != null) {
				view.showLicenseEULA(this.model.getLicenseEULA());
				view.setOfflicenceCode(Messages.LicenseEULAController_0+model.getOfflineCode());
			}
			else {			
				logger.warn("View == NULL");
			}
		}
		else {
			logger.warn("Model == NULL");
		}
	}
}
