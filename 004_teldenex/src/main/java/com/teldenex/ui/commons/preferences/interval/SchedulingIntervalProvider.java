/*
 * Static facade that forwards reads and writes of a Joda-Time scheduling interval to an
 * implementation found at the "com.teldenex.ui.scheduling.interval" extension point. Each public
 * call looks the provider up again through getProvider. When no provider is registered, the getter
 * yields null and the setter reports false.
 */
package com.teldenex.ui.commons.preferences.interval;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.joda.time.Interval;

public class SchedulingIntervalProvider {

	public static Interval getSchedulingInterval() {
		final ISchedulingIntervalProvider provider = SchedulingIntervalProvider.getProvider();
		if (provider!=null) {
			return provider.getSchedulingInterval();
		}
		return null;
	}
	
	public static boolean setSchedulingInterval(final Interval interval) {
		final ISchedulingIntervalProvider provider = SchedulingIntervalProvider.getProvider();
		if (provider!=null) {
			provider.setSchedulingInterval(interval);
			return true;
		}
		return false;
	}
	
	/**
	 * Walks the configuration elements in registry order and instantiates each element's "class"
	 * attribute until one implements ISchedulingIntervalProvider. A CoreException is shown in a
	 * dialog, and the loop then moves on to the next element.
	 */
	private static ISchedulingIntervalProvider getProvider(){
		final IExtensionRegistry reg = Platform.getExtensionRegistry();
		if (reg != null) {
			final IConfigurationElement[] extElems = reg.getConfigurationElementsFor("com.teldenex.ui.scheduling.interval");
			if (extElems!=null) {
				for (IConfigurationElement el : extElems) {
					try {
						Object obj = el.createExecutableExtension("class");
						if (obj instanceof ISchedulingIntervalProvider) {
							return (ISchedulingIntervalProvider) obj;
						}
					} catch (CoreException e) {
						ExceptionHandler.showDialog(e, e.getMessage());
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}
}
