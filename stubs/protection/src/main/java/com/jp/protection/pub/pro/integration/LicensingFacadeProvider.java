/*
 * Refusing stand-in for the outside licence library, written for this project: no registry serves the
 * commercial library, so this holds only the members the project calls, and it never accepts a licence.
 */
package com.jp.protection.pub.pro.integration;

/**
 * Hands out the (refusing) licensing facade.
 */
public final class LicensingFacadeProvider {

	private static final LicensingFacadeProvider INSTANCE = new LicensingFacadeProvider();

	private final LicensingFacade facade = new LicensingFacade();

	private LicensingFacadeProvider() {
	}

	public static LicensingFacadeProvider getInstance() {
		return INSTANCE;
	}

	public LicensingFacade getLicensingFacade() {
		return facade;
	}
}
