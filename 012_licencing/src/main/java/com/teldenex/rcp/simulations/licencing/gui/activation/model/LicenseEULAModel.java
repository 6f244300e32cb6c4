package com.teldenex.rcp.simulations.licencing.gui.activation.model;

import com.teldenex.rcp.simulations.licencing.LicensingManager;
import com.teldenex.rcp.simulations.licencing.Messages;
import com.teldenex.ui.commons.rcp.product.License;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

public class LicenseEULAModel implements ILicenseEULAModel {

	/**
	 * The Express Planner has its own agreement; the other editions share the basic one.
	 */
	@Override
	public String getLicenseEULA() {
		if (TeldeNex.getCurrentProduct().getLicenseType() == License.EXPRESS_PLANNER) {
			return Messages.EULA_EXPRESS;
		}
		return Messages.EULA_BASIC;
	}

	@Override
	public String getOfflineCode() {
		return LicensingManager.getInstance().getOfflineActivationCode();
	}
}
