/*
 * Holds the localized labels of the two create actions, read once from a resource bundle at class
 * load.
 */
package com.teldenex.ui.category.manager.action;

import java.util.ResourceBundle;

/**
 * Actions dictionary.
 */
public abstract class CategoryManagerActionsDic
{
	/**
	 * Declared before the constants so it is loaded before their initializers call getText; a
	 * missing bundle or key fails class initialization.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/ui/category/manager/action/categoryManagerActionsDic");

	private static String getText(String key)
	{
		return bundle.getString(key);
	}

	// //////////////////////////////////////////////////////////////////////
	// Create actions dictionary
	public static final String CREATE_CATEGORY_FOLDER = getText("create.category.folder");
	public static final String CREATE_CATEGORY = getText("create.category");
}
