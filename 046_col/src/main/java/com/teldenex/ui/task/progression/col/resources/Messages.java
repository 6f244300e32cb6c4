/*
 * Exposes the progression column's name, tooltip and group label, each read once from a
 * ResourceBundle.
 */
package com.teldenex.ui.task.progression.col.resources;

import java.util.ResourceBundle;

public abstract class Messages {
	
	/**
	 * Must stay above the constants, since static initializers run in textual order; a missing
	 * bundle or key fails class loading.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/ui/task/progression/col/resources/messages");  //$NON-NLS-1$
	
	public static final String COLUMN_PROGRESSION_TOOLTIP = getText("column.progression.tooltip");  //$NON-NLS-1$
	public static final String COLUMN_PROGRESSION_NAME = getText("column.progression.name");  //$NON-NLS-1$
	public static final String COLUMN_PROGRESSION_ATTRIBUTES = getText("column.progression.attributes");  //$NON-NLS-1$
	
	private static String getText(String key){
		return bundle.getString(key);
	}
}
