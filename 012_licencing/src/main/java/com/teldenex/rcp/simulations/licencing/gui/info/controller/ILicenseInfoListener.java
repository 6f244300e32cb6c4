/*
 * Callback through which a view asks for plugin licensing.
 */
package com.teldenex.rcp.simulations.licencing.gui.info.controller;

public interface ILicenseInfoListener
{
	public void onPluginLicensingRequested();
}
