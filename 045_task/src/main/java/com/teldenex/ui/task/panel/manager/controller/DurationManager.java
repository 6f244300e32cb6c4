/*
 * Supplies the effective-duration column of a task tree. The label provider shows each task's
 * duration in days or hours, following the time-unit preference. The editing support parses typed
 * numbers back into durations. Setting a single task to zero turns it into a milestone, and giving
 * a milestone a positive duration turns it into a single task. After such a conversion the task is
 * put back at its former child position, and synchronisation and selection events go out on the
 * global dispatcher. The tooltip and icon compare the current duration with a stored
 * "saved_duration" field value.
 */
package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.DoubleCellEditor;
import com.teldenex.rcp.simulations.commons.jface.viewers.CustomTreeviewer;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.tasks.view.AbstractDurationManager;
import com.teldenex.rcp.simulations.ui.views.tasks.view.DurationMode;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;
import com.teldenex.ui.task.panel.manager.model.DurationUnit;
import com.teldenex.ui.task.panel.manager.res.DurationResources;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.joda.time.Duration;

public class DurationManager extends AbstractDurationManager {

	/** Logger for this class */
	private static final Logger logger = Logger.getLogger(DurationManager.class);

	/**
	 * Column position handed to the viewer as the last edited column after each edit; it stays 0
	 * until setIndex is called, and -1 disables that step.
	 */
	private int index;

	protected String getHeaderText() {
		// Appends the time-unit label in parentheses, so the header states the unit the cell
		// numbers use.
		return DurationResources.EFFECTIVE_DURATION + " (" + CommonsActivator.getTimeUnitLabel() + ")";
	}

	protected String getHeaderTooltipText() {
		return DurationResources.EFFECTIVE_DURATION_TOOLTIPTEXT;
	}

	/**
	 * Converts the task's duration to the preferred unit and formats it through
	 * LocaleHelper.formatDouble with a precision argument of 1; it yields an empty string whenever
	 * getDuration finds no duration.
	 */
	private static String getStringDuration(Task task) {
		Duration dur = getDuration(task);
		DurationUnit durUnit;

		// Any preference other than DAY falls back to hours.
		if (CommonsActivator.getTimeUnitPreference().equals(TimeUnit.DAY)) {
			durUnit = DurationUnit.DAY;
		} else {
			durUnit = DurationUnit.HOUR;
		}

		if (dur != null) {
			return LocaleHelper.formatDouble(DurationUnit.convertToUnit(dur, durUnit), 1);
		} else {
			return "";
		}
	}

	/**
	 * Raw milliseconds, or null when there is no duration; getImage compares this number as text
	 * with the saved_duration field.
	 */
	private static Long getLongDuration(Task task) {
		Duration dur = getDuration(task);
		if (dur != null) {
			return dur.getMillis();
		} else {
			return null;
		}
	}

	/**
	 * Project tasks and groups report their stored duration, single tasks their effective
	 * duration, and any other type gets null.
	 */
	private static Duration getDuration(Task task) {
		// Can't have duration on deleted tasks
		if (task.isDeleted()) {
			return null;
		}

		if (task instanceof ProjectTask) {
			ProjectTask ptask = (ProjectTask) task;
			return ptask.getStoredDuration();
		} else if (task instanceof TaskGroup) {
			TaskGroup group = (TaskGroup) task;
			return group.getStoredDuration();
		} else if (task instanceof SingleTask) {
			SingleTask stask = (SingleTask) task;
			return stask.getEffectiveDuration();
		}
		return null;
	}

	/**
	 * Viewer-facing form: non-task elements show an empty cell.
	 */
	private String getDuration(Object element) {
		if (element instanceof Task) {
			return getStringDuration((Task) element);
		}

		return "";
	}

	/**
	 * Affectation de la duree a une tache. Si la tache se retrouve avec une
	 * duree nulle, conversion en Milestone.
	 */
	private Task setStdDuration(Object element, String duration) {
		// The returned task can differ from the element, because muteAs hands back the converted
		// object and the caller must use that one.
		Task task = null;
		// This local shadows the column-index field and holds the task's position in its parent,
		// read before any conversion; it stays -1 without a parent or for non-task elements, and
		// resetLocation then does nothing.
		int index = -1;

		if (element instanceof Task) {
			task = (Task) element;
			Task parent = task.getParent();
			if (parent != null) {
				index = parent.indexOfChild(task);
			}
		}

		try {
			// Text that cannot be parsed ends in the ParseException branch, so the task is
			// returned unchanged.
			double stdDuration = LocaleHelper.parseDouble(duration.toString());
			DurationUnit durUnit;

			if (CommonsActivator.getTimeUnitPreference().equals(TimeUnit.DAY)) {
				durUnit = DurationUnit.DAY;
			} else {
				durUnit = DurationUnit.HOUR;
			}

			Duration dur = DurationUnit.convertToDuration(stdDuration, durUnit);
			if (element instanceof Milestone) {
				task = (Milestone) element;
				// a positive duration converts the milestone
				// to a single task
				if (dur.getMillis() > 0) {
					// The instanceof check guards the cast in case the conversion does not yield a
					// SingleTask.
					task = task.muteAs(SingleTask.class);
					if (task instanceof SingleTask) {
						SingleTask singleTask = (SingleTask) task;
						singleTask.setEffectiveDuration(dur);
					}
					// la tache est resetee a la bonne position pour ne pas etre
					// apres la suivante
					resetLocation(task, index);
					// Fire mutation
					fireMutation(task);
				}
			} else if (element instanceof SingleTask) {
				task = (SingleTask) element;
				// a zero duration converts the task
				// to a milestone
				if (dur.getMillis() == 0) {
					task = task.muteAs(Milestone.class);
					// la tache est resetee a la bonne position pour ne pas etre
					// apres la suivante
					resetLocation(task, index);
					fireMutation(task);
				} else {
					if (task instanceof SingleTask) {
						SingleTask singleTask = (SingleTask) task;
						singleTask.setEffectiveDuration(dur);
					}
				}
			}
		} catch (ParseException e) {
			// cannot parse, do nothing
		} catch (ModelException me) {
			// The model error is logged and shown later through asyncExec, so the dialog opens
			// after the cell edit has finished; Display.getCurrent() is non-null only on the UI
			// thread, where editing runs.
			logger.error(me.getMessage(), me);
			final String mess = me.getMessage();
			Display.getCurrent().asyncExec(new Runnable() {
				public void run() {
					MessageDialog.openError(Display.getDefault().getActiveShell(),
							Messages.DurationManager_validation_error, mess);
				}
			});
		} catch (ValidationException ve) {
			// Validation problems are shown as a warning and are not logged.
			final String mess = ve.getMessage();
			Display.getCurrent().asyncExec(new Runnable() {
				public void run() {
					MessageDialog.openWarning(Display.getDefault().getActiveShell(),
							Messages.DurationManager_validation_error, mess);
				}
			});
		}

		// Null when the element was not a Task.
		return task;
	}

	/**
	 * Replace la tache a la position donnee dans son parent
	 */
	private static void resetLocation(Task task, int index) throws ModelException{
		// A null task or a negative index means there is no position to restore.
		if (task == null)
			return;
		if (index < 0)
			return;

		Task parent = task.getParent();

		if (parent != null) {
			// Remove then re-insert at the saved index, so the task returns to the slot it held
			// before the conversion, e.g. child 2 stays child 2.
			parent.removeChild(task);
			parent.addChild(index, task);
			// SYNCHRONISATION update with no old or new value tells listeners the child order
			// changed.
			PropertyUpdateEvent propertyUpdateEvent = new PropertyUpdateEvent(
					"com.teldenex.ui.task.panel.manager", //$NON-NLS-1$
					task.getContext(), task, PropertyType.SYNCHRONISATION.toString(), null, null);

			EventDispatcher.getInstance().fireGlobalEvent(
					propertyUpdateEvent);
		}
	}

	/**
	 * Demande le rafraichissement de l'affichage
	 */
	private static void fireMutation(Task task) {
		// The mutated task goes out as a one-element selection so views reselect the new object.
		if (task == null)
			return;
		List<Task> tasks = new ArrayList<Task>();
		tasks.add(task);
		EventDispatcher.getInstance().fireGlobalEvent(
				new SelectionEvent("com.teldenex.ui.task.panel.manager", //$NON-NLS-1$
						task.getContext(), tasks));
	}

	protected EditingSupport createEditingSupport(final ColumnViewer viewer) {
		try {
			return new EditingSupport(viewer) {
	
				protected boolean canEdit(Object element) {
					// Recurrent tasks are checked first, so they are refused even when they would
					// pass the single-task test below.
					if (element instanceof RecurrentTask) {
						return false;
					} else if ((element instanceof SingleTask || element instanceof Milestone)
							&& RightsManager.isEditionActionsAllowed((Task) element)) {
						return true;
					}
					return false;
				}
	
				protected CellEditor getCellEditor(Object element) {
					// A new DoubleCellEditor is built for every edit, parented on the viewer's
					// control.
					return new DoubleCellEditor((Composite) viewer.getControl());
				}
	
				protected Object getValue(Object element) {
					// The editor starts from the same formatted text the label shows.
					return getDuration(element);
				}
	
				@Override
				protected void setValue(Object element, Object value) {
	
					// The old text is read before the change so the event below fires only when
					// the typed value differs from it.
					Object oldvalue = getValue(element);
					Task task = setStdDuration(element, value.toString());
	
					// A conversion to a milestone yields no SingleTask here, so no duration event
					// follows it; fireMutation has already announced that conversion.
					if ((task instanceof SingleTask) && (!isSame(value, oldvalue))) {
						PropertyUpdateEvent propertyUpdateEvent = new PropertyUpdateEvent(
								"com.teldenex.ui.task.panel.manager", //$NON-NLS-1$
								task.getContext(), task, "duration", null, null); //$NON-NLS-1$
	
						EventDispatcher.getInstance().fireGlobalEvent(
								propertyUpdateEvent);
					}
	
					ColumnViewer v = getViewer();
					if (v != null) {
						v.getControl();
						// Refresh so a task whose type changed is redrawn with its new label, icon
						// and colour.
						v.refresh();
						// Reads the outer column-index field, not the local position used in
						// setStdDuration.
						if (index != -1) {
							if (getViewer() instanceof CustomTreeviewer) {
								((CustomTreeviewer) getViewer()).setLastEditedColumn(index);
							}
						}
					}
				}
			};
		} catch (Exception ex) {
			// If the editing support cannot be built, an error dialog is shown and the column gets
			// no editing support.
			com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler.showDialog(ex);
			return null;
		}
	}

	@Override
	protected ColumnLabelProvider createLabelProvider() {
		try {
			return new AbstractLabelProvider() {
	
				public String getText(Object element) {
					return getDuration(element);
				}
	
				@Override
				public String getToolTipText(Object element) {
					// When a saved_duration value exists, it is read as milliseconds and shown in
					// the preferred unit under the current duration.
					if (element instanceof SingleTask) {
						SingleTask task = (SingleTask) element;
						String stringDur = task.getFieldValue("saved_duration");
						if (stringDur != null) {
							Long l = Long.parseLong(stringDur);
							DurationUnit durUnit;
	
							if (CommonsActivator.getTimeUnitPreference().equals(TimeUnit.DAY)) {
								durUnit = DurationUnit.DAY;
							} else {
								durUnit = DurationUnit.HOUR;
							}
	
							if (l != null) {
								String durationStoredText = LocaleHelper.formatDouble(DurationUnit.convertToUnit(l.longValue(), durUnit), 1);
								return Messages.DurationManager_currentDuration + " : " + getText(element) + "\n"
										+ Messages.DurationManager_savedDuration + " : " + durationStoredText;
							}
						}
					}
					return getText(element);
				}
	
				@Override
				public Color getForeground(Object element) {
					if (element instanceof SingleTask) {
	
						// Grey text marks cells that canEdit refuses (recurrent tasks) and every
						// single task while the mode is EFFORT.
						if (getMode() == DurationMode.EFFORT || element instanceof RecurrentTask) {
							return TColor.GRAY.color();
						}
					}
					return super.getForeground(element);
				}
	
				public Image getImage(Object element) {
					try {
						if (element instanceof SingleTask) {
							SingleTask task = (SingleTask) element;
							String savedDuration = task.getFieldValue("saved_duration");
							// Green when the saved milliseconds equal the current ones as text,
							// orange otherwise, including when there is no current duration.
							if (savedDuration != null) {
								Long currentDuration = DurationManager.getLongDuration(task);
								if (currentDuration != null && savedDuration.equals(currentDuration.toString())) {
									return TIcon.TOOLTIP_SMALL_GREEN.image();
								} else {
									return TIcon.TOOLTIP_SMALL_ORANGE.image();
								}
							}
						}
					} catch (ConcurrentModificationException e) {
						// A concurrent change of the task's data while reading is logged, and the
						// blank placeholder icon is used.
						logger.error(e);
					}
					return TIcon.EMPTY_SPACE_PNG.image();
				}
			};
		} catch (Exception ex) {
			com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler.showDialog(ex);
			return null;
		}
	}

	/**
	 * Constructeur
	 */
	public DurationManager(ColumnViewer viewer) {
		super(viewer);
	}

	/**
	 * On conserve en memoire l'index de la colonne
	 */
	public void setIndex(int id) {
		// The stored value is passed to CustomTreeviewer.setLastEditedColumn after each edit.
		this.index = id;
	}

}
