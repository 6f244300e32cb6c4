package com.teldenex.rcp.simulations.model.services;

/**
 * Singleton to retrieve file preferences
 */
public class FilePreferences {

	private static Preferences highlander = null;

	/**
	 * getPreferences
	 *
	 * @return Preference object associated with the local file system
	 */
	public synchronized static Preferences getPreferences(){

		// The object is fetched once under the class lock, and every later call returns that same
		// cached object.
		if(highlander == null){

			highlander = ModelManager.getInstance().getUtilities().getPreferences();
		}
		return highlander;
	}
}
