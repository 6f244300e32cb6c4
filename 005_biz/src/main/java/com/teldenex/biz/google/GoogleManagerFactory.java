package com.teldenex.biz.google;

/**
 * Factory used to create managers to communicate with Google entities such as
 * Spreadsheet
 */
public abstract class GoogleManagerFactory {

	/**
	 * Creates a Spreadsheet manager with a session initialized
	 * 
	 * @param login
	 *            The login of the Google account
	 * @param password
	 *            The password of the Google Account
	 * @return The spreadsheet manager with a valid and logged session
	 * @throws GoogleException
	 *             Thrown if the connection to Google could not be made
	 */
	public static GoogleSpreadsheetManager createSpreadsheetManager(
			final String login, final String password) throws GoogleException {

		// The constructor logs in, so the returned manager is already authenticated; a rejected
		// login surfaces here as a GoogleException.
		return new GoogleSpreadSheetManagerImpl(login, password);

	}

}
