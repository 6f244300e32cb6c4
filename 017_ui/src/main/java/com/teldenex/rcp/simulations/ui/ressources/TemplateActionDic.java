/*
 * Holds the texts for deleting from the template view, read once from their own resource bundle at
 * class initialisation using the default locale.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

public abstract class TemplateActionDic {
	
	/**
	 * Must precede the constants, which read from it while the class initialises.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/templateActionDic");
	
	private static String getText(String key) {
		return bundle.getString(key);
	}

//------------------------------------------------//
//-- LABEL CONSTANTS                             -//
//------------------------------------------------//
	public static final String TEMPLATE_VIEW_DELETE_QUESTION = getText("template.view.delete.question");
	public static final String TEMPLATE_VIEW_DELETE_QUESTION_CONFIRMATION_TITLE = getText("template.view.delete.question.confirmation.title");
	public static final String TEMPLATE_VIEW_SELECTION_DELETE = getText("template.view.selection.delete");

}
