/*
 * Turns the model's task tree into chart rows and bars, draws the links over them, and passes the
 * user's edits to the listener. setModel and setFilteredModel both store the model and rebuild the
 * rows through show and addRows, and GanttChart calls bar, paintRow and paintOver back while
 * painting. Resizing, linking, deleting and the progress entry each call the listener and then
 * reload, which asks it to refresh with the stored model's granularity. Without setGanttListener
 * there is no popup, no bar can be resized, and links and deletes do nothing.
 */
package com.teldenex.ui.gantt.activities.view;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.ui.gantt.General;
import com.teldenex.ui.gantt.global.exception.ValidationGanttException;
import com.teldenex.ui.gantt.global.model.interfaces.IGLink;
import com.teldenex.ui.gantt.global.model.interfaces.IGListener;
import com.teldenex.ui.gantt.global.model.interfaces.IGMileStone;
import com.teldenex.ui.gantt.global.model.interfaces.IGModel;
import com.teldenex.ui.gantt.global.model.interfaces.IGSingleTask;
import com.teldenex.ui.gantt.global.model.interfaces.IGTask;
import com.teldenex.ui.gantt.global.model.interfaces.IGantt;
import com.teldenex.ui.gantt.global.view.GanttChart;
import com.teldenex.ui.gantt.global.view.Messages;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.joda.time.DateTimeConstants;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Activities gantt: one row per task of the model's tree with its bar (summary bar for a group,
 * diamond for a milestone, progress inside single tasks) and the links between them. Selecting a
 * row, dragging the end of a single task (duration), dragging a bar onto another (end to start
 * link), the progress entry and Delete go to the listener; after an edit the listener rebuilds the
 * model.
 */
public class ActivitiesGantt extends GanttChart implements IGantt {

	private static final long serialVersionUID = 1L;

	private IGModel model;
	private IGListener listener;
	/**
	 * Empty rather than null, so paintOver can loop before any model is set.
	 */
	private List<IGLink> links = Collections.emptyList();

	@Override
	public void setModel(IGModel model) {
		this.model = model;
		show(model);
	}

	@Override
	public void setFilteredModel(IGModel model) {
		this.model = model;
		show(model);
	}

	/**
	 * A null model gives no rows and a null interval, so the chart goes blank.
	 */
	private void show(IGModel m) {
		List<Row> rows = new ArrayList<Row>();
		if (m != null) {
			addRows(rows, m.getTaskRootsList(), 0);
			links = m.getLinksList() == null ? Collections.<IGLink> emptyList() : m.getLinksList();
		}
		setRows(rows, m == null ? null : m.getDisplayInterval());
	}

	/**
	 * Depth first: each task's children follow it one level deeper, e.g. a project at 0 with its
	 * task at 1. A deleted task is skipped together with its whole subtree.
	 */
	private void addRows(List<Row> rows, List<IGTask> tasks, int level) {
		if (tasks == null) {
			return;
		}
		for (IGTask t : tasks) {
			if (t != null && !t.isDeleted()) {
				rows.add(new Row(t, t.getId(), t.getName(), level));
				if (t.hasChildren()) {
					addRows(rows, t.getChildren(), level + 1);
				}
			}
		}
	}

	@Override
	public void setGanttListener(IGListener listener) {
		this.listener = listener;
	}

	@Override
	public void terminate() {
		model = null;
		listener = null;
		links = Collections.emptyList();
		setRows(new ArrayList<Row>(), null);
	}

	@Override
	public void showErrorMessage(String message) {
		showError(message);
	}

	@Override
	public int showDialogMessage(String title, String message, boolean cancelButton) {
		return ask(title, message, cancelButton);
	}

	// ----------------------------------------------------------------------------------------

	@Override
	protected Interval bar(Row row) {
		IGTask t = (IGTask) row.item;
		// No bar when a date is missing or the end comes before the start; such rows are then not
		// painted, not linked, and offer no resize handle or link target.
		if (t.getStartDate() == null || t.getEndDate() == null || t.getEndDate().isBefore(t.getStartDate())) {
			return null;
		}
		return new Interval(t.getStartDate(), t.getEndDate());
	}

	@Override
	protected void paintRow(Graphics2D g, Row row, int y) {
		IGTask t = (IGTask) row.item;
		paintTask(g, bar(row), y, 12, t.hasChildren(), t instanceof IGMileStone, t.getProgressPercentage(),
				t.isCritical());
	}

	@Override
	protected void paintOver(Graphics2D g) {
		for (IGLink link : links) {
			// A link without a type is drawn as end to start. fromStart holds for start-to-start
			// and start-to-end, toEnd for end-to-end and start-to-end.
			TaskLink type = link.getLinkType() == null ? TaskLink.END_TO_START : link.getLinkType().getTaskLink();
			paintLink(g, getRow(link.getSourceID()), getRow(link.getDestinationID()),
					type == TaskLink.START_TO_START || type == TaskLink.START_TO_END,
					type == TaskLink.END_TO_END || type == TaskLink.START_TO_END);
		}
	}

	@Override
	protected void rowSelected(Row row) {
		if (listener != null) {
			listener.taskSelected((IGTask) row.item);
		}
	}

	@Override
	protected boolean isResizable(Row row) {
		// Only a non-milestone single task with a duration, and only with a listener; barResized
		// relies on both being non-null.
		return listener != null && row.item instanceof IGSingleTask && !(row.item instanceof IGMileStone)
				&& ((IGSingleTask) row.item).getDuration() != null;
	}

	@Override
	protected void barResized(Row row, int days) {
		// The long cast keeps days × 86,400,000 from overflowing int. E.g. a 2-day task dragged by
		// −3 days gives −1 day and is ignored; dragged by +1 it gives 3 days.
		Duration d = ((IGSingleTask) row.item).getDuration().plus((long) days * DateTimeConstants.MILLIS_PER_DAY);
		if (d.getMillis() > 0) {
			listener.modifyTaskDuration((IGTask) row.item, d);
			reload();
		}
	}

	@Override
	protected void barsLinked(Row from, Row to) {
		if (listener != null) {
			try {
				// A drag always asks for an end to start link; a rejection is shown to the user
				// and nothing is reloaded.
				listener.createIGLink(from.id, to.id, TaskLink.END_TO_START);
				reload();
			} catch (ValidationGanttException ex) {
				showError(ex.getMessage());
			}
		}
	}

	@Override
	protected void deleteRow(Row row) {
		// Reloads only when deleteTask returns 0.
		if (listener != null && listener.deleteTask((IGTask) row.item) == 0) {
			reload();
		}
	}

	@Override
	protected JPopupMenu createPopup(final Row row) {
		if (row == null || listener == null) {
			return null;
		}
		JPopupMenu menu = new JPopupMenu();
		if (row.item instanceof IGSingleTask && !(row.item instanceof IGMileStone)) {
			JMenuItem progress = new JMenuItem(Messages.GanttChart_progress);
			progress.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					IGTask t = (IGTask) row.item;
					String value = JOptionPane.showInputDialog(ActivitiesGantt.this, row.label,
							String.valueOf(t.getProgressPercentage()));
					// Null when the dialog is cancelled, so nothing changes.
					if (value != null) {
						try {
							// Text that is not a number and values the listener rejects both end
							// in an error dialog without a reload.
							listener.modifyProgress(t, Double.parseDouble(value.trim()));
							reload();
						} catch (NumberFormatException ex) {
							showError(ex.getMessage());
						} catch (ValidationException ex) {
							showError(ex.getMessage());
						}
					}
				}
			});
			menu.add(progress);
		}
		JMenuItem delete = new JMenuItem(General.GANTT_TOOLBAR_TOOLTIPS_DELETE);
		delete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteRow(row);
			}
		});
		menu.add(delete);
		return menu;
	}

	/**
	 * Has the listener plan again and set the new model on this gantt.
	 */
	private void reload() {
		// Without a model there is no granularity to pass, so nothing is refreshed.
		if (listener != null && model != null) {
			listener.refresh(model.getGranularity(), true);
		}
	}
}
