/*
 * Holds two localized import-result messages, read from a resource bundle when the class
 * initializes.
 */
package com.teldenex.ui.excel.resources;

import java.util.ResourceBundle;

public abstract class WizardMessages {
	
	/**
	 * Declared before the constants because static fields initialize in order; a missing key
	 * throws during class loading.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/ui/excel/resources/wizardMessages");
	
	public static final String WIZARD_INPUT_NOTOK = getText("wizard.input.notok");
	public static final String WIZARD_INPUT_OK = getText("wizard.input.ok");
	
	private static String getText(String key) {
		return bundle.getString(key);
	}
}
