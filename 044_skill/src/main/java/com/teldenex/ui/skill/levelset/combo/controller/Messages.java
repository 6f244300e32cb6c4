/*
 * Holds the texts for the dialog that refuses to delete a level set still in use; NLS fills the
 * static fields from the bundle when the class loads.
 */
package com.teldenex.ui.skill.levelset.combo.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.teldenex.ui.skill.levelset.combo.controller.messages"; //$NON-NLS-1$
	public static String LevelSetComboExplorerController_denied_action;
	/**
	 * Part1 and part2 are joined around the level set's name.
	 */
	public static String LevelSetComboExplorerController_denied_action_message_part1;
	public static String LevelSetComboExplorerController_denied_action_message_part2;
	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	private Messages()
	{
	}
}
