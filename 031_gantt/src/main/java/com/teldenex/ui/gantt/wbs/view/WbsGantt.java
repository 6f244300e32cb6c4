/*
 * Shows the WBS model's task tree as rows, with links drawn over them, and turns user edits into
 * calls on the first registered listener, followed by refresh(false). setModel hands the model to
 * every listener before it rebuilds the rows and links, so the listeners hold the model that the
 * menu actions change. Context-menu actions work on the task of the clicked row, while resizing a
 * bar sets a single task's duration on the task itself. After UnReferences there are no listeners,
 * so menus are no longer offered and reloads do nothing.
 */
package com.teldenex.ui.gantt.wbs.view;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.ui.gantt.global.view.GanttChart;
import com.teldenex.ui.gantt.global.view.Messages;
import com.teldenex.ui.gantt.wbs.controller.interfaces.IWbsGanttListener;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGLink;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGanttModel;
import com.teldenex.ui.gantt.wbs.model.interfaces.single.IWbsGSingleTask;
import com.teldenex.ui.gantt.wbs.view.interfaces.IWbsGantt;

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
 * WBS gantt: the task tree of the model with bars, milestones, group bars and links. The context
 * menu creates tasks, milestones and groups, sets the progress and changes a task into a milestone
 * and back; dragging the end of a task changes its duration. Each edit goes through the listeners,
 * which then plan again and set the new model.
 */
public class WbsGantt extends GanttChart implements IWbsGantt {

	private static final long serialVersionUID = 1L;

	/**
	 * Every listener receives the model, but only the first one receives edits and refreshes.
	 */
	private final List<IWbsGanttListener> listeners = new ArrayList<IWbsGanttListener>();
	private List<IWbsGLink> links = Collections.emptyList();

	@Override
	public void addListener(IWbsGanttListener l) {
		listeners.add(l);
	}

	@Override
	public void setModel(IWbsGanttModel ganttModel) {
		for (IWbsGanttListener l : listeners) {
			l.setModel(ganttModel);
		}
		List<Row> rows = new ArrayList<Row>();
		if (ganttModel != null) {
			addRows(rows, ganttModel.getTaskRoots(), 0);
			// A model without links gets an empty list, so paintOver can always loop over it.
			links = ganttModel.getLinks() == null ? Collections.<IWbsGLink> emptyList() : ganttModel.getLinks();
		}
		setRows(rows, null);
	}

	private void addRows(List<Row> rows, List<IWbsGTask> tasks, int level) {
		if (tasks == null) {
			return;
		}
		for (IWbsGTask t : tasks) {
			if (t != null) {
				rows.add(new Row(t, t.getId(), t.getName(), level));
				if (t.hasChildren()) {
					addRows(rows, t.getChildren(), level + 1);
				}
			}
		}
	}

	@Override
	public void UnReferences() {
		listeners.clear();
		links = Collections.emptyList();
		setRows(new ArrayList<Row>(), null);
	}

	@Override
	public void showErrorMessage(String errorMessage) {
		showError(errorMessage);
	}

	/**
	 * Yes/no question titled resultValues; 0 for yes.
	 */
	@Override
	public int showDialogMessage(String message, String resultValues) {
		return ask(resultValues, message, false);
	}

	// ----------------------------------------------------------------------------------------

	@Override
	protected Interval bar(Row row) {
		IWbsGTask t = (IWbsGTask) row.item;
		// No bar is drawn when a date is missing or when the end comes before the start.
		if (t.getStartDate() == null || t.getEndDate() == null || t.getEndDate().isBefore(t.getStartDate())) {
			return null;
		}
		return new Interval(t.getStartDate(), t.getEndDate());
	}

	@Override
	protected void paintRow(Graphics2D g, Row row, int y) {
		IWbsGTask t = (IWbsGTask) row.item;
		// Progress is kept as a fraction and scaled to percent here, so 0.25 is passed as 25, the
		// same scale the progress dialog shows.
		paintTask(g, bar(row), y, 12, t.isGroup(), t.isMilestone(), t.getProgressPercentage() * 100, t.isCritical());
	}

	@Override
	protected void paintOver(Graphics2D g) {
		for (IWbsGLink link : links) {
			// A link without a type is drawn as end to start. The first flag is set for
			// START_TO_START and START_TO_END, and the second for END_TO_END and START_TO_END, so
			// end to start sets neither.
			TaskLink type = link.getLinkType() == null ? TaskLink.END_TO_START : link.getLinkType().getTaskLink();
			paintLink(g, getRow(link.getSourceId()), getRow(link.getDestinationId()),
					type == TaskLink.START_TO_START || type == TaskLink.START_TO_END,
					type == TaskLink.END_TO_END || type == TaskLink.START_TO_END);
		}
	}

	@Override
	protected boolean isResizable(Row row) {
		// Only single tasks that have a duration can be resized; no other item can.
		return row.item instanceof IWbsGSingleTask && ((IWbsGSingleTask) row.item).getDuration() != null;
	}

	@Override
	protected void barResized(Row row, int days) {
		IWbsGSingleTask t = (IWbsGSingleTask) row.item;
		// days can be negative. A 3-day task dragged one day shorter becomes 2 days, and any
		// result of zero or less is ignored.
		Duration d = t.getDuration().plus((long) days * DateTimeConstants.MILLIS_PER_DAY);
		if (d.getMillis() > 0) {
			try {
				// The duration is set on the task itself. If the task rejects it, the error is
				// shown and the reload is skipped.
				t.setTaskDuration(d, Double.valueOf(days));
				reload();
			} catch (ValidationException e) {
				showError(e.getMessage());
			}
		}
	}

	@Override
	protected JPopupMenu createPopup(final Row row) {
		// No menu is shown without a row, or without a listener to carry out its actions.
		if (row == null || listeners.isEmpty()) {
			return null;
		}
		final IWbsGanttListener listener = listeners.get(0);
		final IWbsGTask t = (IWbsGTask) row.item;
		// New items go into the clicked group itself, or into the parent of any other item. An
		// item with no parent offers no creation entries.
		final IWbsGTask parent = t.isGroup() ? t : t.getParent();
		JPopupMenu menu = new JPopupMenu();
		if (parent != null) {
			for (final String kind : new String[] { Messages.GanttChart_new_task, Messages.GanttChart_new_milestone,
					Messages.GanttChart_new_group }) {
				menu.add(item(kind, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						String name = JOptionPane.showInputDialog(WbsGantt.this, Messages.GanttChart_name);
						// Cancelling the name dialog creates nothing.
						if (name == null) {
							return;
						}
						// The new item is appended at the end: a parent with 3 children gets it at
						// index 3, and a parent with no children list gets it at 0.
						int index = parent.getChildren() == null ? 0 : parent.getChildren().size();
						try {
							if (kind == Messages.GanttChart_new_task) {
								listener.createIWbsGSingleTask(name, parent, index);
							} else if (kind == Messages.GanttChart_new_milestone) {
								listener.createIWbsGMilestone(name, parent, index);
							} else {
								listener.createIWbsGTaskGroup(name, parent, index);
							}
						} catch (ModelException ex) {
							// The reload still runs after a model error.
							showError(ex.getMessage());
						}
						reload();
					}
				}));
			}
		}
		if (t instanceof IWbsGSingleTask) {
			menu.add(item(Messages.GanttChart_progress, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The dialog opens with the current progress in percent. A value that is not a
					// number, or one the model rejects, shows the error and skips the reload.
					String value = JOptionPane.showInputDialog(WbsGantt.this, row.label,
							String.valueOf(t.getProgressPercentage() * 100));
					if (value != null) {
						try {
							listener.modifyProgress(t, Double.parseDouble(value.trim()));
							reload();
						} catch (NumberFormatException ex) {
							showError(ex.getMessage());
						} catch (ValidationException ex) {
							showError(ex.getMessage());
						}
					}
				}
			}));
			menu.add(item(Messages.GanttChart_to_milestone, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					listener.muteAsMilestone(t);
					reload();
				}
			}));
		} else if (t.isMilestone()) {
			menu.add(item(Messages.GanttChart_to_task, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A milestone turned back into a task gets a duration of one day.
					listener.muteAsSingleTask(t, new Duration(DateTimeConstants.MILLIS_PER_DAY));
					reload();
				}
			}));
		}
		// An item that offers no action gets no menu rather than an empty one.
		return menu.getComponentCount() == 0 ? null : menu;
	}

	private static JMenuItem item(String label, ActionListener action) {
		JMenuItem item = new JMenuItem(label);
		item.addActionListener(action);
		return item;
	}

	/**
	 * Has the listener plan again and set the new model on this gantt.
	 */
	private void reload() {
		// Does nothing once the listeners have been cleared.
		if (!listeners.isEmpty()) {
			listeners.get(0).refresh(false);
		}
	}
}
