/*
 * Refusing stand-in for the outside licence library, written for this project: no registry serves the
 * commercial library, so this holds only the members the project calls, and it never accepts a licence.
 */
package com.jp.protection.pub.pro.integration;

/**
 * Answer of the licensing service. Only the stand-in's facade makes them, and every one is a failure.
 */
public final class LicensingFacadeResult {

	/** Result code of a failed request (the project treats 1 as success). */
	private static final int FAILURE = 0;

	private final String message;

	LicensingFacadeResult(String message) {
		this.message = message;
	}

	/** @return always 0, a failure */
	public int getResult() {
		return FAILURE;
	}

	public String getMessage() {
		return message;
	}

	/** @return always null: no licence is ever issued */
	public byte[] getLicenseBytes() {
		return null;
	}
}
