package com.teldenex.ui.task.panel.details.container.view;

import org.eclipse.osgi.util.NLS;

/**
 * The messages of the container detail view
 */
public class Messages extends NLS {
	
	/**
	 * Base name of the properties bundle. Each public static field below is filled from the key
	 * with the same name.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.details.container.view.messages"; //$NON-NLS-1$
	
	public static String	ContainerDetailComposite_current_selection;
	public static String	ContainerDetailComposite_open_help;
	public static String	ContainerDetailComposite_no_selection;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only static fields are used, so the class is never instantiated.
	 */
	private Messages() {
	// do not instantiate
	}

}
