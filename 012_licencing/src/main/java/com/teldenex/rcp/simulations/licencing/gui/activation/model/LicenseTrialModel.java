/*
 * Collects the trial or evaluation request form, checks it, and sends it through the
 * LicensingManager singleton as a subject and a bound message text. The constructor flag decides,
 * for the model's whole life, which subject is used and whether expectations are required. Setters
 * store raw values; trimming happens only when checking and sending. After requestSerial,
 * getErrorMessage holds null on success, otherwise the incompleteness text or the manager's
 * refusal message.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.model;

import com.teldenex.rcp.simulations.licencing.LicensingManager;

import org.apache.commons.validator.routines.EmailValidator;
import org.eclipse.osgi.util.NLS;

/**
 * The request goes to the licensing service with the form as its text.
 */
public class LicenseTrialModel implements ILicenseTrialModel {

	private final boolean isExpectations;
	private String firstName;
	private String lastName;
	private Country country;
	private String company;
	private String email;
	private String phone;
	private String expectations;
	private String errorMessage;

	/**
	 * @param isExpectations true for the 45-day evaluation request, which needs the expectations
	 */
	public LicenseTrialModel(boolean isExpectations) {
		this.isExpectations = isExpectations;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setExpectations(String expectations) {
		this.expectations = expectations;
	}

	/**
	 * First name, last name, country and a valid e-mail address are needed; the expectations too
	 * for an evaluation request.
	 */
	public boolean isRequestComplete() {
		return filled(firstName) && filled(lastName) && country != null && email != null
				&& EmailValidator.getInstance().isValid(email.trim()) && (!isExpectations || filled(expectations));
	}

	public boolean requestSerial() {
		// Cleared first so that a message from an earlier attempt does not outlive a successful
		// one.
		errorMessage = null;
		if (!isRequestComplete()) {
			errorMessage = Messages.LicenseTrialModel_incomplete;
			return false;
		}
		String subject = isExpectations ? Messages.LicenseTrialModel_subject45 : Messages.LicenseTrialModel_subject15;
		// The seven values fill the placeholders {0} to {6} in this order, and text() turns
		// missing optional fields into empty strings.
		String body = NLS.bind(Messages.LicenseTrialModel_body, new Object[] { firstName.trim(), lastName.trim(),
				country.getName(), text(company), email.trim(), text(phone), text(expectations) });
		LicensingManager manager = LicensingManager.getInstance();
		if (manager.requestTrialLicense(subject, body)) {
			return true;
		}
		errorMessage = manager.getRegisteringErrorMessage();
		return false;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	private static boolean filled(String s) {
		return s != null && s.trim().length() > 0;
	}

	private static String text(String s) {
		return s == null ? "" : s.trim(); //$NON-NLS-1$
	}
}
