/*
 * Fills the four public static text fields by name from the community messages bundle when the
 * class initialises. CommunityComposite reads them for its title and its forum, blog and video
 * labels.
 */
package com.teldenex.ui.intro.spica.welcome.composite.community;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.intro.spica.welcome.composite.community.messages"; //$NON-NLS-1$
	public static String CommunityComposite_community_title;
	public static String CommunityComposite_pf_blog;
	public static String CommunityComposite_pf_forum;
	public static String CommunityComposite_pf_video;
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
