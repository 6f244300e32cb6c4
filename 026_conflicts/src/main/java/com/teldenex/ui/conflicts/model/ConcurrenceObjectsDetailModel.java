/*
 * Table model for concurrence conflicts. It takes its rows from an IConcurrenceMessage and falls
 * back to a single EmptyConflictData placeholder when there are none. It exposes the rows as an
 * array or as a list, together with a column visibility map.
 */
package com.teldenex.ui.conflicts.model;

import com.teldenex.ui.conflicts.model.data.EmptyConflictData;
import com.teldenex.ui.conflicts.model.data.IConcurrenceMessage;
import com.teldenex.ui.conflicts.model.data.IConflictData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ConcurrenceObjectsDetailModel implements IDetailConflictsModel {
	private LinkedList<IConflictData> list = new LinkedList<IConflictData>();
	private Map<String, Boolean> columns;

	private void addConflicts(IConcurrenceMessage conMessage) {
		if (conMessage != null) {
			// The field now refers to the list the message returns, not a copy, so the later
			// placeholder is added to that list too; a null message leaves the initial empty list.
			list = conMessage.getConflictsObjects();
		}
	}

	public ConcurrenceObjectsDetailModel(IConcurrenceMessage conMessage) {
		addConflicts(conMessage);

		// The placeholder ensures the table always shows at least one row that explains the
		// absence of conflicts.
		if (list.size() == 0) {
			list.add(new EmptyConflictData(Messages.ConflictObjectsDetailModel_empty_objects, Messages.ConflictObjectsDetailModel_empty_description));
		}

		// Default setting for columns
		columns = new HashMap<String, Boolean>();
		columns.put("CONFLICT", true);
		// Unlike ConflictObjectsDetailModel, the description column starts hidden here.
		columns.put("DESCRIPTION", false);
	}

	@Override
	public Object[] getElements() {
		return list.toArray();
	}

	@Override
	public List<IConflictData> getElementsList() {
		return list;
	}

	@Override
	public Map<String, Boolean> getColumns() {
		return columns;
	}
}
