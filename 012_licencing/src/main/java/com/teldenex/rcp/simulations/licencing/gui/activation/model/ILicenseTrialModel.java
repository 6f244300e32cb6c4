package com.teldenex.rcp.simulations.licencing.gui.activation.model;

/**
 * A request for a trial (15 days) or evaluation (45 days) serial number.
 */
public interface ILicenseTrialModel {

	void setFirstName(String firstName);

	void setLastName(String lastName);

	void setCountry(Country country);

	void setCompany(String company);

	void setEmail(String email);

	void setPhone(String phone);

	void setExpectations(String expectations);

	/**
	 * @return whether the request holds everything it needs to be sent
	 */
	boolean isRequestComplete();

	/**
	 * Sends the request.
	 * @return whether it was handed over; else see {@link #getErrorMessage()}
	 */
	boolean requestSerial();

	String getErrorMessage();
}
