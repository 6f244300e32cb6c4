/*
 * Builds the list of log lines shown by the history table. The constructor turns each non-null
 * recorded action into a line through the shared factory. editIfEmpty then adds one placeholder
 * line when nothing was added, so getLines never returns an empty list after construction. The
 * no-argument constructor passes an empty list and so yields just the placeholder line.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.history.model;

import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.rcp.simulations.model.services.user.RecordedAction;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The Class HistoryModel.
 */
public class HistoryModel {

	/** The list. */
	private List<IModificationLogLine> list =  new LinkedList<IModificationLogLine>();

	/**
	 * Runs once, at the end of the constructor. The placeholder has no date or action, so the
	 * history table shows " - " in its Time and Type cells.
	 */
	private void editIfEmpty() {
		if (list.isEmpty()) {
			list.add(new IModificationLogLine() {

				@Override
				public String getUserName() {
					return " - ";
				}

				@Override
				public DateTime getDate() {
					return null;
				}

				public String getDataNameTooltips() {
					return "-- Empty --";
				}

				@Override
				public String getDataName() {
					return "-- Empty --" ;
				}

				@Override
				public UserAction getAction() {
					return null;
				}
			});
		}
	}

	/**
	 * Instantiates a new history list model.
	 *
	 * @param relatedActions the related actions
	 */
	public HistoryModel(List<RecordedAction> relatedActions) {
		HistoryLogLineFactory factory = HistoryLogLineFactory.getInstance();
		if (relatedActions != null && factory != null) {
			for (RecordedAction recordedAction : relatedActions) {
				// Null entries are skipped rather than wrapped, so a list holding only nulls also
				// ends up with the placeholder.
				if (recordedAction != null     ) {
					list.add(factory.createModificationLogLine(recordedAction));
				}
			};
		}
		editIfEmpty();
	}

	/**
	 * Instantiates a new history list model.
	 */
	public HistoryModel() {
		this(new LinkedList<RecordedAction>());
	}
	/**
	 * Gets the lines.
	 *
	 * @return the lines
	 */
	public List<IModificationLogLine> getLines() {
		// Returns the model's own list rather than a copy, so anything a caller adds or removes
		// changes the model.
		return list;
	}
}
