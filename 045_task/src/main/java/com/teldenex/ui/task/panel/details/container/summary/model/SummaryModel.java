/*
 * Builds the summary rows for one selected task, holding a single SGroupLine root when the task is
 * non-null and no rows otherwise. Callers run calculateCapacityColumns for an interval before
 * reading capacity columns, because the group, role and requirement lines report -1 until then.
 */
package com.teldenex.ui.task.panel.details.container.summary.model;

import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.ISLine;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.ISLineComparator;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.SGroupLine;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.Interval;

public class SummaryModel implements ISummaryModel {

	List<ISLine> list = new LinkedList<ISLine>();

	public SummaryModel(final Task selectedSourceTask) {

		if (selectedSourceTask != null) {

			SGroupLine parent = new SGroupLine(selectedSourceTask);
			list.add(parent);
		}
	}

	public Object[] getElements() {

		// The sort runs on every call and works in place on the held list, so the returned array
		// follows the comparator's current order.
		Collections.sort(list, new ISLineComparator());
		return list.toArray();
	}

	public void calculateCapacityColumns(Interval interval) {
		for (ISLine line : list) {
			if (line != null) {
				line.calculateCapacityColumns(interval);
			}
		}
	}
}
