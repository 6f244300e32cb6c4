package com.teldenex.ui.conflicts.model;

import com.teldenex.biz.command.CommandAction;
import com.teldenex.biz.command.CommandResult;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.ui.conflicts.model.data.ConflictObjectsData;
import com.teldenex.ui.conflicts.model.data.EmptyConflictData;
import com.teldenex.ui.conflicts.model.data.IConflictData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Builds one table row per action, across every key of the result's action map.
 */
public class ConflictObjectsDetailModel implements IDetailConflictsModel {
	private final LinkedList<IConflictData> list = new LinkedList<IConflictData>();
	private Map<String, Boolean> columns;

	/**
	 * Analyzes the {@link CommandResult} instance given the command itself and the {@link AbstractContext} where command was executed and adds the conflicts found
	 * to the internal list of conflicts for this diagnosis model
	 * @param result the {@link CommandResult} instance to analyze where to find conflicts for this model
	 * @param contextRoot the analyzed {@link AbstractContext} instance
	 */ 
	private void addConflicts(CommandResult result, AbstractContext contextRoot) {

		if (result == null) return;

		Map<String, List<CommandAction>> map = result.getActions();
		// Each action becomes one row, with its message as the conflict and its first cause as the
		// diagnosis.
		if (map.isEmpty()) return;

		// Row order follows the iteration order of the action map.
		Iterator<Map.Entry<String, List<CommandAction>>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, List<CommandAction>> entry = it.next();
			List<CommandAction> actions = entry.getValue();
			for (CommandAction action : actions) {
				// Every action needs at least one cause, and that first cause must be a String.
				list.add(new ConflictObjectsData(action.getMessage(), action.getCauses().get(0)));
			}
		}
	}

	/**
	 * Constructor that analyzes the {@link CommandResult} instance given the command itself and the {@link AbstractContext} where command was executed and adds the conflicts found
	 * to the internal list of conflicts for this diagnosis model
	 * @param synchronizationResult the {@link CommandResult} instance to analyze where to find conflicts for this model
	 * @param context the analyzed {@link AbstractContext} instance
	 */
	public ConflictObjectsDetailModel(CommandResult synchronizationResult, AbstractContext context) {
		// A null result leaves the table empty with no placeholder. A result with no actions gets
		// the placeholder row.
		if (synchronizationResult != null) {
			addConflicts(synchronizationResult, context);

			if (list.size() == 0) {
				list.add(new EmptyConflictData(Messages.ConflictObjectsDetailModel_empty_objects, Messages.ConflictObjectsDetailModel_empty_description));
			}
		}

		// Default setting for columns
		columns = new HashMap<String, Boolean>();
		columns.put("CONFLICT", true);
		// Unlike the concurrence model, both columns start visible.
		columns.put("DESCRIPTION", true);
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
