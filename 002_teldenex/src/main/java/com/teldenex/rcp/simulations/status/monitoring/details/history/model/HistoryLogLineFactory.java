package com.teldenex.rcp.simulations.status.monitoring.details.history.model;

import com.teldenex.rcp.simulations.model.services.user.RecordedAction;

/**
 * The history log line factory.
 */
public class HistoryLogLineFactory {

	/**
	 * Created on the first getInstance call and reused for every later call.
	 */
	private static HistoryLogLineFactory instance = null;

	private HistoryLogLineFactory() {
	}

	/**
	 * Gets the a single instance of HistoryLogLineFactory.
	 *
	 * @return single instance of HistoryLogLineFactory
	 */
	public static HistoryLogLineFactory getInstance() {
		if (instance == null) {
			instance = new HistoryLogLineFactory();
		}
		return instance;
	}

	/**
	 * Creates a new IModificationLogLine object.
	 *
	 * @return the IModificationLogLine
	 */
	public IModificationLogLine createModificationLogLine(RecordedAction recordedAction) {
		// Each call builds a new line. A null recordedAction yields a line whose fields are all
		// null.
		return  new ModificationLogLine(recordedAction);
	}
}
