/*
 * Callbacks the license file exception view fires to save a copy, cancel or open help.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.controller;

public interface ILicenseFileExceptionListener {
	
	boolean onSaveRequested(String target);
	
	void onCancelRequested();
	
	void onOnlineHelpRequested();

	
}
