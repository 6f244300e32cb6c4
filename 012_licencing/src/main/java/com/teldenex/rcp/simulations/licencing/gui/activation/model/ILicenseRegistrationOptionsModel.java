package com.teldenex.rcp.simulations.licencing.gui.activation.model;

/**
 * Model of the page where the user chooses how to register.
 */
public interface ILicenseRegistrationOptionsModel {

	String getLicenseActivationCode();
}
