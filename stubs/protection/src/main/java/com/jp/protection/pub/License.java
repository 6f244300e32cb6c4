/*
 * Refusing stand-in for the outside licence library, written for this project: no registry serves the
 * commercial library, so this holds only the members the project calls, and it never accepts a licence.
 */
package com.jp.protection.pub;

import java.util.Date;

/**
 * A licence as the project reads it. The stand-in's host never yields one.
 */
public interface License {

	/** 1 and 3 are the evaluation kinds the project tests for. */
	int getLicenseType();

	int getNumberCopies();

	String getLicenseNumber();

	Date getLicenseIssueDate();
}
