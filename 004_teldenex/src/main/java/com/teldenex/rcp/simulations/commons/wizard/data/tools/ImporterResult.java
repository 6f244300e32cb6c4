/*
 * Collects the outcome of an import: a success flag that starts false and has to be set
 * explicitly, plus separate lists of good and error messages.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.tools;

import java.util.ArrayList;
import java.util.List;

public class ImporterResult {
	private boolean result;
	private List<String> goodMessage;
	private List<String> errorMessage;

	public ImporterResult() {
		result = false;
		goodMessage = new ArrayList<String>();
		errorMessage = new ArrayList<String>();
	}

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	/**
	 * Drops null or empty messages but keeps duplicates.
	 */
	public void addGoodMessage(String message) {
		if (message != null && message.length() > 0) {
			goodMessage.add(message);
		}		
	}

	public void addErrorMessage(String message) {
		if (message != null && message.length() > 0) {
			errorMessage.add(message);
		}	
	}

	/**
	 * Returns the stored list itself. The final modifier only stops overriding, so callers can
	 * still change the list.
	 */
	public final List<String> getGoodMessages() {
		return goodMessage;
	}

	public final List<String> getErrorMessages() {
		return errorMessage;
	}
}
