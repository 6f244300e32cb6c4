/*
 * Lays out the primary planning's task tree as rows. The secondary planning's tasks are kept only
 * in a map by id, so a secondary task is drawn on the row of the primary task that has the same
 * id. A secondary task with no such primary task never appears. All three model setters rebuild
 * both the rows and the map, while setSecondaryVisible only repaints.
 */
package com.teldenex.ui.gantt.simulations.comparator.view;

import com.teldenex.ui.gantt.global.model.interfaces.IGMileStone;
import com.teldenex.ui.gantt.global.model.interfaces.IGTask;
import com.teldenex.ui.gantt.global.view.GanttChart;
import com.teldenex.ui.gantt.simulations.comparator.controller.ISimulationsComparatorGanttListener;
import com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Interval;

/**
 * Two plannings in one gantt: each task of the primary planning on its row, and under its bar,
 * when the secondary planning is shown, the bar of the task with the same id in the secondary one.
 */
public class SimulationsComparatorGantt extends GanttChart implements ISimulationsComparatorGantt {

	private static final long serialVersionUID = 1L;

	private static final Color SECONDARY = new Color(160, 160, 160);

	/**
	 * Secondary tasks by id, flattened over their whole tree. A later task with the same id
	 * replaces an earlier one.
	 */
	private final Map<String, IGTask> secondary = new HashMap<String, IGTask>();
	private boolean secondaryVisible = true;
	private ISimulationComparatorGanttModel model;

	@Override
	public void setModel(ISimulationComparatorGanttModel model) {
		this.model = model;
		List<Row> rows = new ArrayList<Row>();
		secondary.clear();
		if (model != null) {
			addRows(rows, model.getPrimaryGTasksList(), 0);
			if (model.hasSecondary()) {
				List<Row> others = new ArrayList<Row>();
				// The secondary tree is flattened with the same walk as the rows, only to collect
				// each task with its id.
				addRows(others, model.getSecondaryGTasksList(), 0);
				for (Row r : others) {
					secondary.put(r.id, (IGTask) r.item);
				}
			}
		}
		setRows(rows, model == null ? null : model.getPeriod());
	}

	private void addRows(List<Row> rows, List<IGTask> tasks, int level) {
		if (tasks == null) {
			return;
		}
		for (IGTask t : tasks) {
			rows.add(new Row(t, t.getId(), t.getName(), level));
			if (t.hasChildren()) {
				addRows(rows, t.getChildren(), level + 1);
			}
		}
	}

	@Override
	public void setCategoriesFilteredModel(ISimulationComparatorGanttModel model) {
		setModel(model);
	}

	@Override
	public void setSimulationsFilteredModel(ISimulationComparatorGanttModel model) {
		setModel(model);
	}

	@Override
	public void setSecondaryVisible(boolean variantsVisible) {
		secondaryVisible = variantsVisible;
		repaintGantt();
	}

	/**
	 * Nothing in this gantt reports to the listener.
	 */
	@Override
	public void setGanttListener(ISimulationsComparatorGanttListener listener) {
	}

	@Override
	public void removeReferences() {
		model = null;
		secondary.clear();
		setRows(new ArrayList<Row>(), null);
	}

	@Override
	protected int rowHeight() {
		return 28;
	}

	/**
	 * Gives no bar for a missing task, a missing date, or an end that comes before its start.
	 */
	private static Interval bar(IGTask t) {
		if (t == null || t.getStartDate() == null || t.getEndDate() == null || t.getEndDate().isBefore(t.getStartDate())) {
			return null;
		}
		return new Interval(t.getStartDate(), t.getEndDate());
	}

	@Override
	protected Interval bar(Row row) {
		return bar((IGTask) row.item);
	}

	@Override
	protected void paintRow(Graphics2D g, Row row, int y) {
		IGTask t = (IGTask) row.item;
		// When both plannings are shown, the primary bar moves up 6 px to leave room for the
		// secondary bar below it.
		boolean both = secondaryVisible && model != null && model.hasSecondary();
		paintTask(g, bar(t), both ? y - 6 : y, 10, t.hasChildren(), t instanceof IGMileStone, t.getProgressPercentage(),
				t.isCritical());
		// When the secondary planning is hidden, or it lacks this id, other is null, so no grey
		// bar is drawn.
		IGTask other = both ? secondary.get(row.id) : null;
		Interval b = bar(other);
		if (b != null) {
			g.setColor(SECONDARY);
			int x1 = x(b.getStart());
			// The grey bar is 6 px high and starts 18 px below the row top in the 28 px row (14 +
			// 4). It is at least 2 px wide, so a very short task stays visible.
			g.fillRect(x1, y + rowHeight() / 2 + 4, Math.max(x(b.getEnd()) - x1, 2), 6);
		}
	}
}
