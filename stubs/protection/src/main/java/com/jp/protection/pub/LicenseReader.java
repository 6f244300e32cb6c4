/*
 * Refusing stand-in for the outside licence library, written for this project: no registry serves the
 * commercial library, so this holds only the members the project calls, and it never accepts a licence.
 */
package com.jp.protection.pub;

/**
 * Where the licence file lives and its raw bytes; the project supplies the reading.
 */
public interface LicenseReader {

	String getLicenseFileLocation();

	byte[] getLicenseBytes();
}
