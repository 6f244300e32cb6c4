/*
 * Loads localized toolbar labels from a properties bundle into the public static String fields
 * when the class is first loaded.
 */
package com.teldenex.ui.task.panel.manager.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.manager.view.messages"; //$NON-NLS-1$
	/**
	 * Each field name must match a key in the bundle; NLS fills these fields by reflection during
	 * static initialization.
	 */
	public static String TasksToolBar_calculate;
	public static String TasksToolBar_video1;
	public static String TasksToolBar_video2;
	/**
	 * initialize messages.
	 */
	static
	{
		// $JL-NLS$
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor prevents instantiation, because the class only holds static strings.
	 */
	private Messages()
	{
	}
}
