/*
 * Holds the launcher tab's localized strings. The messages bundle fills them in once, when the
 * class loads, and each public static field takes the entry with its own name.
 */
package com.teldenex.ui.planning.config.panel.view.launcher;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.config.panel.view.launcher.messages";

	public static String FixedLauncherTab_automatic_scheduling;
	public static String LauncherComposite_generation_solutions;
	public static String LauncherComposite_plan_horiz;
	public static String LauncherComposite_precision;
	public static String LauncherComposite_run_scheduling;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
