package com.teldenex.ui.commons.rcp.licence;

import com.teldenex.ui.commons.rcp.product.TeldeNex;

/**
 * The manager to retrieve the correct LicensingManager.
 */
public class LicenceManagerRetriever
{
	private static LicenceManager manager;

	/**
	 * Returns the current licence manager.
	 *
	 * @return a LicenceManager instance.
	 */
	public static LicenceManager getCurrentLicencingManager()
	{
		return getLicencingManager();
	}

	/**
	 * Returns a licence manager.
	 *
	 * @return a LicenceManager instance.
	 */
	public static LicenceManager getLicencingManager()
	{
		// The product's manager is looked up once and cached for the life of the class, so later
		// product changes are not seen.
		if(manager == null)
		{
			manager = TeldeNex.getCurrentProduct().getLicenceManager();
		}
		return manager;
	}
}
