package com.teldenex.rcp.simulations.licencing.gui.activation.controller;

import com.teldenex.rcp.simulations.licencing.gui.activation.model.Country;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseTrialModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseTrialRequestView;

/**
 * Fills the trial request from the form, allows sending it once it is complete, and completes the
 * page once it was sent.
 */
public class LicenseTrialRequestController {

	private final ILicenseTrialRequestView view;
	private ILicenseTrialModel model;

	public LicenseTrialRequestController(ILicenseTrialRequestView view, ILicenseTrialModel model) {
		this.view = view;
		setModel(model);
	}

	/**
	 * The model takes what the form holds already (the form tells only later changes).
	 */
	public void setModel(ILicenseTrialModel model) {
		this.model = model;
		model.setFirstName(view.getFirstName());
		model.setLastName(view.getLastName());
		model.setCountry(view.getCountry());
		model.setCompany(view.getCompany());
		model.setEmail(view.getEmail());
		model.setPhone(view.getPhone());
		model.setExpectations(view.getExpectations());
		update();
	}

	public void setFirstName(String firstName) {
		model.setFirstName(firstName);
		update();
	}

	public void setLastName(String lastName) {
		model.setLastName(lastName);
		update();
	}

	public void setCountry(Country country) {
		model.setCountry(country);
		update();
	}

	public void setCompany(String company) {
		model.setCompany(company);
		update();
	}

	public void setEmail(String email) {
		model.setEmail(email);
		update();
	}

	public void setPhone(String phone) {
		model.setPhone(phone);
		update();
	}

	public void setExpectations(String expectations) {
		model.setExpectations(expectations);
		update();
	}

	private void update() {
		view.enableSendBtn(model.isRequestComplete());
	}

	/**
	 * Sends the request. The page is complete once the licensing service took it; a refusal is
	 * shown as the page's error.
	 */
	public void requestSerial() {
		boolean sent = model.requestSerial();
		if (sent) {
			view.setErrorMessage(null);
			view.enableSendBtn(false);
		} else {
			view.setErrorMessage(model.getErrorMessage());
		}
		view.setPageComplete(sent);
	}
}
