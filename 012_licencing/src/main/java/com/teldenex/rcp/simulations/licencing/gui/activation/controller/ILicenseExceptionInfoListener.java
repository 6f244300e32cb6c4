/*
 * Callbacks the exception info view fires for continue, cancel and help.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.controller;

public interface ILicenseExceptionInfoListener {
	
	boolean onContinueRequested();
	
	boolean onCancelRequested();
	
	void onOnlineHelpRequested();


}
