package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseEULAModel;

import org.eclipse.swt.events.SelectionListener;

/**
 * This is the view that shows the license End User License Agreement (EULA)
 *
 */
public interface ILicenseEULAView {
	void showLicenseEULA(String englishName);

	/**
	 * The name setOfflicenceCode is used as it stands.
	 */
	void setOfflicenceCode(String offlicenceCode);

	void setBuildNumber(String buildNumber);

	void setModel(ILicenseEULAModel model);

	/**
	 * Controls whether the agreement check box is shown; its selection events go to
	 * setAgreementListener.
	 */
	void showAgreementCheckBox(boolean show);

	void setAgreementListener(SelectionListener listener);
}
