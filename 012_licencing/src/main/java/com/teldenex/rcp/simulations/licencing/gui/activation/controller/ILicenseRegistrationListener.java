/*
 * Callbacks the registration view fires to start online or offline registration, each returning a
 * success flag.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.controller;

import com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseOnlineRegistrationView;

public interface ILicenseRegistrationListener {
		
	boolean onOnlineLicenseRegistrationRequested(ILicenseOnlineRegistrationView onlineView);
	
	boolean onOffLineLicenseRegistrationRequested(String fileName);
}
