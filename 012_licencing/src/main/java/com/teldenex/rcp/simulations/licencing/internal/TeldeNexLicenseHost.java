/*
 * Subclass of LicenseHostPro that adds no behaviour. One constructor forwards the reader and
 * listener to the superclass; the other uses the superclass no-argument constructor.
 */
package com.teldenex.rcp.simulations.licencing.internal;

import com.jp.protection.pub.LicenseHostListener;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.pro.LicenseHostPro;

public class TeldeNexLicenseHost extends LicenseHostPro {

	public TeldeNexLicenseHost(LicenseReader lr, LicenseHostListener lh) {
		super(lr, lh);
	}

	public TeldeNexLicenseHost() {
	}
}
