/*
 * Loads the wizardMessages bundle once when the class initialises and looks up both status texts
 * then; a missing key makes ResourceBundle throw during that initialisation.
 */
package com.teldenex.ui.msproject.resources;

import java.util.ResourceBundle;

public abstract class WizardMessages {

	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/ui/msproject/resources/wizardMessages");

	public static final String WIZARD_INPUT_NOTOK = getText("wizard.input.notok");
	public static final String WIZARD_INPUT_OK = getText("wizard.input.ok");

	private static String getText(String key) {
		return bundle.getString(key);
	}
}
