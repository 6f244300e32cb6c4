/*
 * Refusing stand-in for the outside licence library, written for this project: no registry serves the
 * commercial library, so this holds only the members the project calls, and it never accepts a licence.
 */
package com.jp.protection.pub.pro.integration;

import dev.entities.Customer;

/**
 * Client of the licensing service. The stand-in contacts no server: every request fails with a message
 * that says why.
 */
public final class LicensingFacade {

	private static final String NO_SERVICE = " This build has no licensing service, so no licence can be issued or changed.";

	LicensingFacade() {
	}

	public LicensingFacadeResult getLicense(String serialNumber, Customer customer, String extra1, String extra2,
			Object options) {
		return new LicensingFacadeResult("The licence request was refused." + NO_SERVICE);
	}

	public LicensingFacadeResult activateLicense(byte[] license, Customer customer, String activationCode, String extra1,
			String extra2, Object options) {
		return new LicensingFacadeResult("The licence activation was refused." + NO_SERVICE);
	}

	public LicensingFacadeResult deactivateLicense(byte[] license, String deactivationCode, String extra1, String extra2,
			Object options) {
		return new LicensingFacadeResult("The licence deactivation was refused." + NO_SERVICE);
	}
}
