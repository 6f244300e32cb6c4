/*
 * Refusing stand-in for the outside licence library, written for this project: no registry serves the
 * commercial library, so this holds only the members the project calls, and it never accepts a licence.
 */
package com.jp.protection.pub.pro;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseHostListener;
import com.jp.protection.pub.LicenseReader;

import java.util.Date;

/**
 * Licence host that refuses: it holds no licence, whatever file, reader or setting it is given, and its
 * answers are final so that no subclass can change them.
 */
public class LicenseHostPro {

	public LicenseHostPro() {
	}

	public LicenseHostPro(LicenseReader reader, LicenseHostListener listener) {
	}

	/** Accepted and ignored: the stand-in has no context to choose. */
	public static void setUseJava6Context(boolean useJava6Context) {
	}

	/** @return always null: no licence is ever valid */
	public final License getLicense() {
		return null;
	}

	/** @return always null: there is no licence to expire */
	public final Date getLicenseExpirationDate(boolean checkActivation) {
		return null;
	}

	/** @return always false: there is no licence to deactivate */
	public final boolean canDeactivateLicense() {
		return false;
	}

	/** @return always null: no deactivation code exists without a licence */
	public final String deactivateLicense() {
		return null;
	}
}
