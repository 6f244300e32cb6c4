/*
 * Finds, on the first call, the one calendar manager contributed to an Eclipse extension point and
 * caches it in static fields so later calls skip the registry; the method is synchronized, so
 * concurrent first calls search only once.
 */
package com.teldenex.rcp.simulations.model.ext.calendar;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class CalendarExtensionPoint
{
	private static final String EXTENSION_PONT = "com.teldenex.ui.model.calendar";
	private static CalendarManager manager = null;
	private static boolean searched = false;
	private final static Logger logger = Logger.getLogger(CalendarExtensionPoint.class);

	public static synchronized CalendarManager getCalendarManager()
	{
		if (!searched)
		{
			IExtensionRegistry registry = Platform.getExtensionRegistry();
			IConfigurationElement[] extensions = registry.getConfigurationElementsFor(EXTENSION_PONT);
			if (extensions.length > 1)
			{
				throw new IllegalStateException("Only one instance allowed at the same time");
			}
			if (extensions.length == 1)
			{
				try
				{
					manager = (CalendarManager) extensions[0].createExecutableExtension("manager");
				} catch (CoreException e)
				{
					logger.error("Exception", e);
				}
			}
			// Set even when nothing was found or creation failed, so null is cached; more than one
			// contribution throws before this, so each call retries.
			searched = true;
		}

		return CalendarExtensionPoint.manager;
	}
}
