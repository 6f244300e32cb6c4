package com.teldenex.rcp.simulations.commons.rcp;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class RCPAssert {

	/**
	 * Check whether the given bundle exists inside the registry and throw a {@link IllegalArgumentException} if it does not
	 * exist.
	 *
	 * @param bundleName is the name of the bundle to check
	 * @return the existing bundle
	 * @throws IllegalArgumentException
	 */
	public static Bundle bundleExists(final String bundleName) throws IllegalArgumentException {
		// Null when no bundle with this name is installed.
		final Bundle bundle = Platform.getBundle(bundleName);
		// Turned into an exception so callers never receive a null bundle.
		if (bundle == null)
			throw new IllegalArgumentException("Bundle \'" + bundleName + "' does not exists");
		return bundle;
	}	

}
