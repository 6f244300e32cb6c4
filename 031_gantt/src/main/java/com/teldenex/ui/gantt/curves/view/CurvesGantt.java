package com.teldenex.ui.gantt.curves.view;

import com.teldenex.ui.gantt.curves.model.ICResource;
import com.teldenex.ui.gantt.curves.model.ICSingleTask;
import com.teldenex.ui.gantt.curves.model.ICurvesModel;
import com.teldenex.ui.gantt.global.model.interfaces.IGListener;
import com.teldenex.ui.gantt.global.view.GanttChart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

/**
 * Load curves: one row per resource of the model's tree with its allocation (blue blocks) under
 * its real capacity (green line), and below it a row per task allocated to it with the task's
 * allocation. Each row is scaled to its own highest value.
 */
public class CurvesGantt extends GanttChart implements ICurvesGantt {

	private static final long serialVersionUID = 1L;

	private static final Color CAPACITY = new Color(30, 150, 60);

	private static final Color ALLOCATION = new Color(70, 120, 200);

	@Override
	public void setModel(ICurvesModel model) {
		show(model);
	}

	@Override
	public void setFilteredModel(ICurvesModel model) {
		show(model);
	}

	private void show(ICurvesModel model) {
		List<Row> rows = new ArrayList<Row>();
		if (model != null) {
			addRows(rows, model.getResources(), 0);
		}
		setRows(rows, model == null ? null : model.getInterval());
	}

	private void addRows(List<Row> rows, List<ICResource> resources, int level) {
		if (resources == null) {
			return;
		}
		for (ICResource r : resources) {
			rows.add(new Row(r, r.getId(), r.getName(), level));
			if (r.hasAllocatedTasks()) {
				for (ICSingleTask t : r.getAllocatedTasks()) {
					rows.add(new Row(t, null, t.getName(), level + 1));
				}
			}
			if (r.hasChildren()) {
				addRows(rows, r.getChildren(), level + 1);
			}
		}
	}

	/**
	 * Nothing in the curves reports to the listener.
	 */
	@Override
	public void setGanttListener(IGListener listener) {
	}

	@Override
	public void removeReferences() {
		setRows(new ArrayList<Row>(), null);
	}

	@Override
	protected int rowHeight() {
		return 48;
	}

	@Override
	protected Interval bar(Row row) {
		return null;
	}

	@Override
	protected void paintRow(Graphics2D g, Row row, int y) {
		if (row.item instanceof ICResource) {
			ICResource r = (ICResource) row.item;
			double max = Math.max(maxRate(r.getFullAllocationCurve()), maxRate(r.getRealCapacityCurve()));
			paintCurve(g, r.getFullAllocationCurve(), y, max, true, ALLOCATION);
			paintCurve(g, r.getRealCapacityCurve(), y, max, false, CAPACITY);
		} else {
			ICSingleTask t = (ICSingleTask) row.item;
			paintCurve(g, t.getAllocationCurve(), y, maxRate(t.getAllocationCurve()), true, ALLOCATION);
		}
	}
}
