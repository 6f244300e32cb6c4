package com.teldenex.rcp.simulations.licencing.gui.activation.model;

/**
 * Gives the registration wizard the model of each of its pages.
 */
public interface ILicensingModel {

	ILicenseRegistrationModel getRegistrationModel();

	ILicenseRegistrationOptionsModel getOptionsModel();

	ILicenseEULAModel getEulaModel();

	/**
	 * @param isExpectations true for the 45-day evaluation request, which also asks for the
	 *            user's expectations
	 */
	ILicenseTrialModel getLicenseTrialModel(boolean isExpectations);
}
