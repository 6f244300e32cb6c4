package com.teldenex.biz.google;

import java.util.Map;

/**
 * API used to communicate with Google Spreadsheet
 */
public interface GoogleSpreadsheetManager {

	/**
	 * Retrieves the existing spreadsheet documents available on the logged
	 * account
	 * 
	 * @return The existing spreadsheet documents. It is a map where the key is
	 *         the id of the document and the value is the title of the document
	 *         
	 * @throws GoogleException
	 *             Thrown if the documents could not be fetched
	 */
	Map<String, String> retrieveExistingSpreadsheets() throws GoogleException;
}
