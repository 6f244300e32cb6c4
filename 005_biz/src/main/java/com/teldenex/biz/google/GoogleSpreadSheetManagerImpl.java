package com.teldenex.biz.google;

import com.google.gdata.data.spreadsheet.SpreadsheetEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of the spreadsheet manager.
 */
class GoogleSpreadSheetManagerImpl implements GoogleSpreadsheetManager {

	/** The associated session */
	private final GoogleSession session;

	/**
	 * Creates a new spreadsheet manager
	 * 
	 * @param login
	 *            The login
	 * @param password
	 *            The password
	 * @throws GoogleException
	 *             Thrown if the authentication fails
	 */
	GoogleSpreadSheetManagerImpl(final String login, final String password)
	        throws GoogleException {
		session = new GoogleSession(login, password);
		// Construction only completes after a successful login, so every instance holds a logged
		// session.
		if (!session.login()) {
			throw new GoogleException("Authentification failure");
		}
	}

	/** {@inheritDoc} */
	@Override
	public Map<String, String> retrieveExistingSpreadsheets()
	        throws GoogleException {

		session.assertLogin();

		Map<String, String> spreadsheets = new HashMap<String, String>();
		for (SpreadsheetEntry entry : session.getSpreadsheets()) {

			// Keyed by id so documents with equal titles stay apart; an account with no documents
			// gives an empty map.
			spreadsheets.put(entry.getId(), entry.getTitle().getPlainText());

		}

		return spreadsheets;
	}

}
