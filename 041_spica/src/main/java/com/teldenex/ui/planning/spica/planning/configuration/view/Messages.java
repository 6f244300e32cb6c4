/*
 * Holds the localized labels, tooltips and default message text for the options configuration
 * panel. The static initializer has NLS fill each public static String field from the properties
 * bundle named by BUNDLE_NAME, resolved for the current locale.
 */
package com.teldenex.ui.planning.spica.planning.configuration.view;

import org.eclipse.osgi.util.NLS;

/**
 * Externalize Strings used in this package
 */
public class Messages extends NLS {
	
	/** Path to the bundle */
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.spica.planning.configuration.view.messages"; //$NON-NLS-1$	
	
	/**
	 * Each field name must match a key in the bundle, because NLS assigns values by field name;
	 * renaming a field without renaming its key breaks that label. The fields are not final
	 * because NLS writes them when the class loads.
	 */
	public static String OptionsConfigurationComposite_start_date_label;
	public static String OptionsConfigurationComposite_end_date_label;
	public static String OptionsConfigurationComposite_planning_horiz_label;
	public static String OptionsConfigurationComposite_dates_group_label;
	public static String OptionsConfigurationComposite_run;
	public static String OptionsConfigurationComposite_go_button_tooltips;
	public static String OptionsConfigurationComposite_schedule_mode_label;
	public static String OptionsConfigurationComposite_schedule_mode_over;
	public static String OptionsConfigurationComposite_schedule_mode_not_over;
	public static String OptionsConfigurationComposite_update_label;
	public static String OptionsConfigurationComposite_update_tooltips;
	public static String OptionsConfigurationComposite_default_synchro_message;
	
	// ----------------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------------
	
	/**
	 * Prevents instanciation
	 */
	private Messages() {
		 // Prevents instanciation
	}

	
	static {
		//--------------------------------------------------------------------
		// Initialize messages with file associated with current locale
		//--------------------------------------------------------------------
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	
}
