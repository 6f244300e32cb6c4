package com.teldenex.rcp.simulations.commons.rcp;

import com.teldenex.ui.commons.rcp.product.TeldeNex;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;

public class WindowTitle
{
	/**
	 * One title target for the whole application; titles are ignored until it is set.
	 */
	private static IWorkbenchWindowConfigurer configurer;
	
	/**
	 * Sets the configurer used to retrieve the name of the window
	 * @param configurer   the configurer
	 */
	public static void setConfigurer(final IWorkbenchWindowConfigurer configurer)
	{
		WindowTitle.configurer = configurer;
	}

	/**
	 * Applies the window title based on the name of the file
	 * @param fileName     the name of the file
	 * @param dirty        if <code>true</code>, set a * end the title
	 */
	public static void applyWindowTitle(final String fileName, final boolean dirty)
	{
		if(configurer == null)
			return;
		String appTitle = TeldeNex.getCurrentProduct().getTitle() + " " + getMajorProductInfo(TeldeNex.getCurrentProduct().getVersion());
		if (Platform.inDevelopmentMode())
			appTitle += " [" + TeldeNex.getCurrentProduct().getCodeName() + "] ";
		
		// Without a file name neither the name nor the dirty marker is shown.
		if (fileName != null) 
		{
			appTitle += " : " + fileName;
			if (dirty)
				appTitle += "*";
		}
		configurer.setTitle(appTitle);
	}
	
	/**
	 * This method provide the major information about the version 
	 * (major, minor, subrelease, but no build info) of the product.
	 * 
	 * @param fullVersion the full version string
	 * @return the product major version info
	 */
	private static String getMajorProductInfo(final String fullVersion)
	{
		try
		{
			// Fewer than three segments throws and the full string is returned unchanged, e.g.
			// "3.2" stays "3.2".
			final String[] majors = fullVersion.split("[.]");
			return String.format("%s.%s.%s", majors[0], majors[1], majors[2]);
		}
		catch (final Exception e)
		{
			return fullVersion;
		}
	}
}
