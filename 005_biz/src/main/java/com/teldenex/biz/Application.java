package com.teldenex.biz;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This enum is used to distinguish the running application
 *
 */
public enum Application {
	VEGA, SIRIUS, ANTARES, TEST;

	private static Application current = null;

	/**
	 * Retrieve current application via the biz properties bundle.
	 * Falls back to TEST when the bundle is missing.
	 */
	public static Application current() {
		// The result is cached after the first call, so the bundle is read at most once. A name
		// matching no constant makes valueOf throw IllegalArgumentException, which is not caught
		// here.
		if (current == null) {
			try {
				ResourceBundle rb = ResourceBundle.getBundle("com.teldenex.services.core.biz");
				String app = rb.getString("application");
				current = valueOf(app);
			} catch (MissingResourceException e) {
				// ignored, falls back to TEST below
			}
			// Still null when the bundle or its 'application' key is missing; TEST is then cached
			// like a configured value.
			if (current == null) {
				current = TEST;
			}
		}

		return current;
	}

	/**
	 * Retrieve the names of the model class providers
	 */
	public String[] getClassProviders() {
		String[] providers = {
				"com.teldenex.services.core.bo.ModelClassProvider",
				"com.teldenex.core.persistence.ModelClassProvider"
		};

		return providers;
	}

}
