/*
 * Supplies the localized tooltip texts for the zoom toolbar. Loading the class runs NLS
 * initialization, which fills each public static String field from the bundle entry whose key
 * matches the field name.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.zoom.view;

import org.eclipse.osgi.util.NLS;

/**
 * Translatable messages.
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.chart.internal.zoom.view.messages";

	static {
	    // initialize resource bundle
	    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	/**
	 * These fields must stay public, static and non-final so NLS can assign them when the class
	 * loads.
	 */
	public static String ZoomToolBarComposite_options;
	public static String ZoomToolBarComposite_zoom_in; 
	public static String ZoomToolBarComposite_zoom_out; 
	public static String ZoomToolBarComposite_reset; 
	public static String ZoomToolBarComposite_move_right; 
	public static String ZoomToolBarComposite_move_left; 
	public static String ZoomToolBarComposite_to_start; 
	public static String ZoomToolBarComposite_to_end; 
	
	
	private Messages() {
	}
}
