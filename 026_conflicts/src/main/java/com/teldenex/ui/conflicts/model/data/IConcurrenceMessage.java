/*
 * Supplies conflict rows for a concurrence detail model, together with a validity flag.
 */
package com.teldenex.ui.conflicts.model.data;

import java.util.LinkedList;

public interface IConcurrenceMessage {

	public LinkedList<IConflictData> getConflictsObjects();

	public Boolean isValid();
}
