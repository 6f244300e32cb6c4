/*
 * Holds localized strings for this package's dialogs. The static block has NLS fill each public
 * static field from the bundle entry of the same name when the class loads.
 */
package com.teldenex.ui.coefficient.dialog.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.coefficient.dialog.view.messages"; //$NON-NLS-1$

	public static String CoefficientDataPreviewComposite_curve;
	public static String CoefficientDataPreviewComposite_graph;
	public static String CoefficientDataPreviewComposite_histo;
	public static String CoefficientDataPreviewComposite_histo_level;
	public static String CoefficientDataPreviewComposite_histo_line;
	public static String CoefficientDataPreviewComposite_histo_rounded;
	public static String CoefficientDataPreviewComposite_line;
	/**
	 * These two labels also serve as keys for finding the OK and Cancel buttons in the parent
	 * dialog's control button map.
	 */
	public static String InitCoefficientEditorView_cancel;
	public static String InitCoefficientEditorView_ok;
	public static String SingleCoefficientEditorComposite_statistic;
	public static String SingleCoefficientEditorDialog_cancel;
	public static String SingleCoefficientEditorDialog_ok;


	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is used only through its static fields.
	 */
	private Messages() {
	}
	
}
