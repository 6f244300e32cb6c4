/*
 * Looks up an installed OSGi bundle by symbolic name and fails fast with IllegalArgumentException
 * when the platform has no such bundle.
 */
package com.teldenex.rcp.simulations.licencing.internal;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class RCPAssert {

	// bundle

	public static Bundle bundleExists(String bundleId) throws IllegalArgumentException {
		Bundle b = Platform.getBundle(bundleId);
		if (b == null) {
			throw new IllegalArgumentException("Bundle '" + bundleId + "' does not exists");
		}
		return b;
	}

}
