/*
 * Holds the launcher's tooltip texts: the static block has NLS fill each public String field from
 * the bundle named by BUNDLE_NAME, matching keys to field names, so renaming a field requires
 * renaming its key.
 */
package com.teldenex.ui.planning.config.panel.extended.launcher;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.config.panel.extended.launcher.messages"; //$NON-NLS-1$
	public static String LauncherComposite_goalo_schedule_button_tooltip;
	public static String LauncherComposite_last_button;
	public static String LauncherComposite_schedule_button_tooltip;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
