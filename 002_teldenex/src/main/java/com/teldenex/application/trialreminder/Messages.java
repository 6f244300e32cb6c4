/*
 * Holds the trial reminder texts as public static fields that NLS fills from the bundle named by
 * BUNDLE_NAME, matching each field to the key of the same name.
 */
package com.teldenex.application.trialreminder;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized strings manager for <code>TrialReminder</code> view.
 */
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.application.trialreminder.messages";

	public static String BuyPF;

	public static String ContinueTrial;

	public static String EmailLink;

	public static String Exit;

	public static String ExpirationLabel;

	public static String ExpirationPeriodLabel;

	public static String FeedbackLabel;

	public static String FeedbackLink;

	public static String TelephoneLabel;

	public static String WelcomeLabel;

	public static String DaysLabel;

	static {
		// Runs once when the class is first used, before any field can be read.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
