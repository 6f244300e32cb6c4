package com.teldenex.ui.intro.spica.preferences;

/**
 * Constant definitions for plug-in preferences. Could be the interface
 * implemented by classes that use the constants.
 * 
 * The PreferenceInitializer declares the default key/value in an implemented
 * class of AbstractPreferenceInitializer.
 */
public interface PreferenceConstants {
    /**
     * Key of the registration flag in the plug-in preference store; its default of false is set in
     * PreferenceInitializer.
     */
    public static final String IS_REGISTRED = "isRegistred";
}
