package com.teldenex.biz.google;

import com.google.gdata.client.spreadsheet.SpreadsheetService;
import com.google.gdata.data.spreadsheet.SpreadsheetEntry;
import com.google.gdata.data.spreadsheet.SpreadsheetFeed;
import com.google.gdata.util.AuthenticationException;
import com.google.gdata.util.ServiceException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class represents the google session. This class is available within the
 * biz package exclusively.
 */
class GoogleSession {

	/** Logger */
	public static final Logger logger = Logger.getLogger(GoogleSession.class);

	/** Application name sent to the Google service */
	private static final String SOURCE = "Acme Labs-TeldeNex-2.4";

	/** Spreadsheet service used to communicate with */
	private final SpreadsheetService service;

	/** Login mail */
	private final String login;

	/** Password */
	private final String password;

	/** Logged flag */
	private boolean logged = false;

	/**
	 * Creates the session
	 * 
	 * @param login
	 *            The login
	 * @param password
	 *            The password of the account
	 */
	GoogleSession(final String login, final String password) {
		super();
		this.login = login;
		this.password = password;
		// Credentials are only stored here and are first sent when login() is called.
		this.service = new SpreadsheetService(SOURCE);
	}

	/**
	 * Tries to log the given user to a Google Account
	 * 
	 * @return <code>true</code> if the login was a success, <code>false</code>
	 *         otherwise
	 */
	boolean login() {
		try {
			// A rejected login throws AuthenticationException, leaving logged false so later calls
			// fail assertLogin.
			service.setUserCredentials(login, password);
			// Once set, logged is never cleared.
			logged = true;
			return true;
		} catch (AuthenticationException e) {
			return false;
		}

	}

	/**
	 * Retrieves the spreadsheets available to the given account. The user needs
	 * to be logged in a valid account for this to work.
	 * 
	 * @return The spreadsheets available to the logged account
	 * @throws GoogleException
	 *             Thrown if the spreadsheets could not be retrieved
	 */
	@SuppressWarnings("unchecked")
	List<SpreadsheetEntry> getSpreadsheets() throws GoogleException {

		// Fails with an unchecked IllegalStateException, not GoogleException, when login() has not
		// succeeded.
		assertLogin();

		SpreadsheetFeed feed;
		try {
			final URL url = new URL(
					"https://spreadsheets.google.com/feeds/spreadsheets/private/full");
			// The private feed lists the documents visible to the logged account.
			feed = service.getFeed(url, SpreadsheetFeed.class);
		} catch (MalformedURLException e) {
			// All three failures share one message; the wrapped cause keeps the detail.
			throw new GoogleException("Unable to retrieve spreadsheets list", e);
		} catch (IOException e) {
			throw new GoogleException("Unable to retrieve spreadsheets list", e);
		} catch (ServiceException e) {
			throw new GoogleException("Unable to retrieve spreadsheets list", e);
		}
		return feed.getEntries();
	}

	/**
	 * Asserts that the connection is a success and that the user can perform
	 * calls
	 */
	void assertLogin() {
		if (!logged) {
			throw new IllegalStateException("Not authentified");
		}

	}

}
