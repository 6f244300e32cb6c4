package com.teldenex.rcp.simulations.status.monitoring.details.view;

import org.eclipse.osgi.util.NLS;

/**
 * The Class Messages.
 */
public class Messages extends NLS {

		/**
		 * Must match the base name of the properties file. The static block fills each public
		 * String field from the key with the same name, so renaming a field means renaming its key
		 * too.
		 */
		private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.status.monitoring.details.view.messages"; //$NON-NLS-1$

		/** The monitoring composite update button. */
		public static String MonitoringComposite_update_button;
		
		/** The monitoring composite group last update title. */
		public static String MonitoringComposite_group_last_update_title;

		/** The monitoring composite group current user title. */
		public static String MonitoringComposite_group_current_user_title;

		/** The monitoring composite current user role. */
		public static String MonitoringComposite_current_user_role;
		
		/** The monitoring composite current lock simu. */
		public static String MonitoringComposite_current_lock_simu;
		
		/** The monitoring composite group other user title. */
		public static String MonitoringComposite_group_other_users_title;
		
		/** The monitoring composite role header. */
		public static String MonitoringComposite_role_header;
		
		/** The monitoring composite lock sim header. */
		public static String MonitoringComposite_lock_simulations_header;

		/** The monitoring composite name header. */
		public static String MonitoringComposite_name_header;

		/** The monitoring composite current user. */
		public static String MonitoringComposite_current_user;

		/** The monitoring composite refresh dialog msg. */
		public static String MonitoringComposite_refresh_dialog_msg;

		/** The monitoring composite refresh dialog title. */
		public static String MonitoringComposite_refresh_dialog_title;

		static {
			// initialize resource
			NLS.initializeMessages(BUNDLE_NAME, Messages.class);
		}

		/**
		 * Instantiates a new messages.
		 */
		private Messages() {
		}
}
