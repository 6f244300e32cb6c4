/*
 * Reports the highest installed Version: each installed plug-in in enum order overrides the
 * previous one, so STANDARD wins, with EXPRESS when none is installed.
 */
package com.teldenex.rcp.simulations.commons.rcp.version;

import org.eclipse.core.runtime.Platform;

public class PlatformUtils {

	
	/*
	 * Determine the current running basic plug-ins ...
	 */
	static public Version getCurrentVersion() {
		Version version = Version.EXPRESS;
		for (Version candidate : Version.values()) { 
			if (Platform.getBundle(candidate.pluginID) != null) { 
				version = candidate;
			}
		}
		return version;
	}
	
}
