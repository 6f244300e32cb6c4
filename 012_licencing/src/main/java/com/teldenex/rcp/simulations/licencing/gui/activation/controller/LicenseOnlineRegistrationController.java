/*
 * Connects the online registration view to a registration model. A text listener rechecks the
 * serial number's syntax on every edit, and a custom SWT event of type 100 triggers the actual
 * registration, whose result is sent back to the view. The listener is installed before the model
 * is set, so it checks for null.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.controller;

import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseRegistrationModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseOnlineRegistrationView;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class LicenseOnlineRegistrationController implements Listener {
	public final static Logger logger = Logger.getLogger(LicenseOnlineRegistrationController.class);
	
	public final int EVT_REGISTER_ONLINE = 100;


	private ILicenseRegistrationModel model;
	private ILicenseOnlineRegistrationView view;

	
	public LicenseOnlineRegistrationController(ILicenseOnlineRegistrationView view, ILicenseRegistrationModel model) {
		this.view = view;
		setupView();
		setModel(model);
	}
				
	public void setModel(ILicenseRegistrationModel model) {
		// A null model is logged and does not replace the current one.
		if (model != null) {
			this.model = model;			
		}
		else {
			logger.warn("MODEL == NULL");
		}
	}	
	
	private void setupView() {
		view.setSerialNumberValidationListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (model != null) {
					view.updateLicenseSyntaxValidation(model.isSerialNumberSyntaxValid(view.getLicenseSerialNumber()));
				}
				else {
					logger.warn("MODEL == NULL");
				}
							}			
		});		
	}

	public void handleEvent(Event event) {
		// Other event types are ignored. For this type a model must already be set.
		if (event.type == EVT_REGISTER_ONLINE) {
			view.updateLicenseOnlineRegistrationStatus(model.registerLicense(view.getLicenseSerialNumber()));
		}
	}
}
