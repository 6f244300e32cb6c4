/*
 * Offline registration view callbacks: register the chosen file, recheck its path, fetch error
 * text.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.controller;

public interface
IOfflineRegistrationListener {
	
	boolean onRegisterOfflineLicenseRequested();

	void onOfflineLicenseFileNameChanged();
	
	String onGetErrorMessage();

}
