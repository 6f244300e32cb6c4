/*
 * Declares one constant, the preference key whose value is the string isRegistred.
 */
package com.teldenex.ui.intro.vega.preferences;

public interface PreferenceConstants {

	public static final String IS_REGISTRED = "isRegistred"; //$NON-NLS-1$

}
