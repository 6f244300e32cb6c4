/*
 * Holds the texts and example file names for the community panel; at class load, NLS fills each
 * public static field from the properties bundle entry whose key equals the field name.
 */
package com.teldenex.ui.intro.vega.welcome.composite.community;

import org.eclipse.osgi.util.NLS;

/**
 * Message Accessor
 *
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.intro.vega.welcome.composite.community.messages"; //$NON-NLS-1$
	public static String CommunityComposite_community_title;
	public static String CommunityComposite_how_start;
	public static String CommunityComposite_pf_blog;
	public static String CommunityComposite_pf_forum;
	public static String CommunityComposite_web_link_text;
	public static String CommunityComposite_web_link_url;
	public static String CommunityComposite_explanation_file;
	public static String CommunityComposite_onePMO_file;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
