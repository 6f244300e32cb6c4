/*
 * Builds the ordered list of column groups for the task manager tree. The constructor appends four
 * built-in groups to the inherited groups list: name with ID, predecessors, effective duration,
 * and workload. At fixed positions 0 through 9 it splices in groups contributed through
 * ColumnGroupFactory. The resulting order is: contributions at 0, name, contributions at 1,
 * predecessors, contributions at 2, duration, workload, then contributions at 3 to 9. Each column
 * names a manager class that handles its display and editing.
 */
package com.teldenex.ui.task.panel.manager.content;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.ui.commons.rcp.columns.AbstractColumnManager;
import com.teldenex.ui.commons.rcp.columns.ColumnGroupFactory;
import com.teldenex.ui.commons.rcp.columns.ColumnGroupImpl;
import com.teldenex.ui.commons.rcp.columns.ColumnImpl;
import com.teldenex.ui.commons.rcp.columns.ColumnManager;
import com.teldenex.ui.task.panel.manager.controller.DurationManager;
import com.teldenex.ui.task.panel.manager.controller.IDManager;
import com.teldenex.ui.task.panel.manager.controller.LinksManager;
import com.teldenex.ui.task.panel.manager.controller.NameManager;
import com.teldenex.ui.task.panel.manager.controller.WorkloadManager;
import com.teldenex.ui.task.panel.manager.res.DurationResources;

/**
 * This is the model for the column manager. It contains setting concerning
 * columns. Its layout is described and linked to columns manager class, which
 * would manage the presentation of data in columns.
 */
public class TaskColumnManager extends AbstractColumnManager implements
		ColumnManager {

	/**
	 * These identifiers are given to the columns built below. The workload column uses the literal
	 * "load" instead of a constant.
	 */
	public static final String NAME = "name";
	public static final String ID = "id";
	public static final String LINKS = "links";
	public static final String DURATION = "duration";
	public static final String DESC = "desc";

	public TaskColumnManager() {

		ColumnImpl col;

		// Contributions are requested just before each built-in group, so a contribution's
		// position number decides where it lands relative to the built-in groups.
		addContributedGroupsAt(0);

		// The two booleans differ from group to group: true/true here, false/true for predecessors
		// and workload, false/false for duration. Their meaning is defined by ColumnGroupImpl.
		ColumnGroupImpl name = new ColumnGroupImpl(
				com.teldenex.rcp.simulations.ui.ressources.Messages.ELEMENT_NAME, true,
				true);
		// Widths are 175 for the name column, 35 for ID and predecessors, and 50 for duration and
		// workload.
		col = new ColumnImpl(NAME,
				com.teldenex.rcp.simulations.ui.ressources.Messages.ELEMENT_NAME,
				com.teldenex.rcp.simulations.ui.ressources.Messages.ELEMENT_NAME_TOOLTIPTEXT,
				175, NameManager.class);
		name.addColumn(col);
		col = new ColumnImpl(ID,
				com.teldenex.rcp.simulations.ui.ressources.Messages.TASK_ID,
				com.teldenex.rcp.simulations.ui.ressources.Messages.TASK_ID_TOOLTIPTEXT,
				35, IDManager.class);
		name.addColumn(col);
		groups.add(name);

		addContributedGroupsAt(1);
		ColumnGroupImpl predecessors = new ColumnGroupImpl(
				com.teldenex.rcp.simulations.ui.ressources.Messages.TASK_PREDECESSORS,
				false, true);
		col = new ColumnImpl(LINKS,
				com.teldenex.rcp.simulations.ui.ressources.Messages.TASK_PREDECESSORS,
				com.teldenex.rcp.simulations.ui.ressources.Messages.TASK_PREDECESSORS_TOOLTIPTEXT,
				35, LinksManager.class);
		predecessors.addColumn(col);
		groups.add(predecessors);

		addContributedGroupsAt(2);
		// The title appends the time unit label in parentheses; a unit label of "h" gives
		// "<effective duration> (h)". The label is read once, when this manager is constructed.
		ColumnGroupImpl duration = new ColumnGroupImpl(
				DurationResources.EFFECTIVE_DURATION + " ("
						+ CommonsActivator.getTimeUnitLabel() + ")", false, false);
		col = new ColumnImpl(DURATION,
				DurationResources.EFFECTIVE_DURATION + " ("
						+ CommonsActivator.getTimeUnitLabel() + ")",
				DurationResources.EFFECTIVE_DURATION_TOOLTIPTEXT, 50,
				DurationManager.class);
		duration.addColumn(col);
		groups.add(duration);

		// No contribution slot lies between the duration and workload groups, so the two always
		// stay adjacent.
		ColumnGroupImpl load = new ColumnGroupImpl(Messages.TaskColumnManager_ed + " ("
				+ CommonsActivator.getTimeUnitLabel() + ")", false, true);
		col = new ColumnImpl("load", DurationResources.EFFORT + " ("
				+ CommonsActivator.getTimeUnitLabel() + ")",
				DurationResources.EFFORT_TOOLTIPTEXT, 50, WorkloadManager.class);
		load.addColumn(col);
		groups.add(load);

		// Positions 3 to 9 all land after the built-in groups, in increasing order.
		addContributedGroupsAt(3);
		addContributedGroupsAt(4);
		addContributedGroupsAt(5);
		addContributedGroupsAt(6);
		addContributedGroupsAt(7);
		addContributedGroupsAt(8);
		addContributedGroupsAt(9);

	}

	/**
	 * This adds contributed groups to a given position.
	 * 
	 * @param position
	 *            the position of the contributed groups
	 */
	private void addContributedGroupsAt(int position) {
		// A new factory is created for each call. Each call asks, under the fixed plug-in id and
		// the "task.manager" key, for the groups of one position only.
		groups.addAll(new ColumnGroupFactory().createColumnGroups(
				"com.teldenex.rcp.simulations.ui", "task.manager", position));
	}
}
