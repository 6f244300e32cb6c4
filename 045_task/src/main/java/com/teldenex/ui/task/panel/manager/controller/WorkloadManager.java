/*
 * Supplies the effort column of a task tree: the header text, a label provider and an editing
 * support. Effort is summed recursively over project folders, project tasks and task groups, while
 * each single task adds its effective load; the total is shown in days when the time-unit
 * preference is DAY and in hours otherwise, with one decimal. An edit parses the typed text back
 * into a Duration. A milestone given a positive value is turned into a single task, put back at
 * its former position and announced by synchronisation and selection events. A single task simply
 * takes the new load. The label provider also compares the task's "saved_workload" field with its
 * current effort to choose a green or orange icon and to build the tooltip.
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
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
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
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.joda.time.Duration;

/**
 * Workload manager 
 */
public class WorkloadManager extends AbstractDurationManager {
		
    /**
     * Column position passed to a CustomTreeviewer as its last edited column after each edit; it
     * is set through setIndex, and the marking is skipped when it is -1.
     */
    private int index;
    
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getHeaderText() {
		// Example: with the preference set to days, the header reads the effort label followed by
		// the day unit label in parentheses.
		return DurationResources.EFFORT + " (" + CommonsActivator.getTimeUnitLabel() + ")";
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getHeaderTooltipText() {
		return DurationResources.EFFORT_TOOLTIPTEXT;
	}
	
	/**
	 * Return the string effort of a task.
	 * <p>
	 * <li>If the task is a single task : Return the single task effort.
	 * <li>If the task is a project folder, a project task or a task group: return the effort sum of children.
	 * @param task
	 *        the task
	 * @return the string effort
	 */
	private static String getStringEffort(final Task task) {
		
		final Duration duration = getEffort(task);
		// Any preference other than DAY, including weeks or months, is displayed in hours.
		DurationUnit unit = DurationUnit.HOUR;
		
		if (CommonsActivator.getTimeUnitPreference().equals(TimeUnit.DAY)) {
			unit = DurationUnit.DAY;
		} 
		
		if (duration != null) {
			return LocaleHelper.formatDouble(DurationUnit.convertToUnit(duration, unit), 1);
		}
		return "";
	}
	
	/**
	 * Return the long effort of a task in millisecond.
	 * @param task
	 *        the task
	 * @return the long effort in millisecond
	 * @see #getEffort(Task)
	 */
	private static Long getLongEffort(final Task task) {
		
		// The millisecond count is what getImage compares with the text of the "saved_workload"
		// field.
		final Duration duration = getEffort(task);
		
		if (duration != null) {
			return duration.getMillis();
		}
		return null;
	}
	
	 /**
	  * Return the effort of a task
	  * @param task
	  *        the task
	  * @return the effort
	  */
	 @SuppressWarnings("unchecked")
	 private static Duration getEffort(final Task task) {
	
		 // Starting from zero means deleted tasks, milestones and any other task type contribute
		 // no effort; a deleted container also hides its children.
		 Duration duration = new Duration(0);
		 if (!task.isDeleted()) {
			 // Containers add their children's efforts recursively. Example: a group holding
			 // single tasks of 2 h and 3 h, plus a folder holding a 1 h task, totals 6 h.
			 if ((task instanceof ProjectFolder) || (task instanceof ProjectTask) || (task instanceof TaskGroup)) {
				 for (Task subTask : (List<Task>) (List) task.getChildren()) {
					 duration = duration.plus(getEffort(subTask));
				 }
			 } else if (task instanceof SingleTask) {
				 duration = duration.plus(((SingleTask) task).getEffectiveLoad());
			 }
		 }
		 return duration;
	 }
	
	/**
	 * Return the duration of the task as String in the preference time unit.
	 * @param element
	 *        the task
	 * @return the duration as formatted string
	 */
	private String getDuration(final Object element) {
	
		if (element instanceof Task) {
			return getStringEffort((Task) element);
		}
		return "";
	}
	
	/**
	 * Set the duration of the task to the selected duration.
	 * @param element
	 *        the task
	 * @param duration the value as string of the duration in perference unit
	 * @return the created/modified task
	 */
	private Task setStdDuration(final Object element, final String duration) {
	
		// Stays null when the element is not a Task, and null is then returned.
		Task task = null;
		// The position under the parent is read before any mutation, because muteAs returns a
		// different object that resetLocation moves back to this index; -1 (no parent) makes
		// resetLocation do nothing.
		int stdIndex = -1;
		
		if (element instanceof Task) {
			task = (Task) element;
			Task parent = ((Task) element).getParent();
			if (parent != null) {
				stdIndex = parent.indexOfChild((Task) element);
			}
		}
		try {
			// The text is parsed with the user's locale; unparseable text ends in the
			// ParseException branch and the task comes back unchanged.
			double dbTime = LocaleHelper.parseDouble(duration.toString());
			
			DurationUnit unit = DurationUnit.HOUR;
			if (CommonsActivator.getTimeUnitPreference().equals(TimeUnit.DAY)) {
				unit = DurationUnit.DAY;
			} 
			
			// Example: with the DAY preference, an input of 1.5 becomes a Duration of one and a
			// half days, counted in whole minutes.
			final Duration dur = DurationUnit.convertToDuration(dbTime, unit);
			
			// Milestones are tested before single tasks. A zero or negative value leaves the
			// milestone as it is.
			if (element instanceof Milestone) {
				task = (Milestone) element;
				if (dur.getMillis() > 0) {
					task = ((Milestone) element).muteAs(SingleTask.class);
	
					if( task instanceof SingleTask ){
						( ( SingleTask ) task ).setEffectiveLoad( dur );
					}
					
					// The position is restored before the selection event is fired, so the view
					// selects the new object at its old place.
					resetLocation(task, stdIndex);
					fireMutation(task);
				}
			} else if (element instanceof SingleTask) {
				task = (SingleTask) element;
				// A zero value keeps the previous load; any other value, negative included, is
				// passed to setEffectiveLoad.
				if (dur.getMillis() != 0) {
					((SingleTask) task).setEffectiveLoad(dur);
				}
			}
		} catch (ParseException ex) {
			// Invalid input: the task is left unchanged
		} catch (ModelException re) {
			// The task is returned as it is
		} catch (final ValidationException e) {
			// The warning is deferred with asyncExec so the dialog opens after the cell edit has
			// finished; the task is still returned below.
			Display.getCurrent().asyncExec(new Runnable() {				
				@Override
				public void run() {
					MessageDialog.openWarning(Display.getDefault().getActiveShell(), Messages.DurationManager_validation_error, e.getMessage());
				}
			});
		}
		// For a converted milestone this is the new single task, which callers must use instead of
		// the edited element.
		return task;
	}
	
	/**
	 * Puts the task back at the given index under its parent. Removing before adding makes the
	 * index count positions without the task itself. A SYNCHRONISATION property event then reports
	 * the move. Nothing happens for a null task, a negative index or a task without a parent.
	 */
	private static void resetLocation(final Task task, final int toStdIndex) throws ModelException {
		
		if (task == null) {
			return;
		}
		
		if( toStdIndex < 0 ){
			return;
		}
		
		Task parent = task.getParent();
		if (parent != null) {
			parent.removeChild(task);
			parent.addChild(toStdIndex, task);
			
			EventDispatcher.getInstance().fireGlobalEvent(
					new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", task.getContext(),
				            task, PropertyType.SYNCHRONISATION.toString(), null, null));
		}
	}
	
	/**
	 * Select the task
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void fireMutation(final Task task) {
		if(task == null){
			return;
		}
		List items = new ArrayList();
		items.add(task);
		// The selection event carries a one-element list holding only the task.
		EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.task.panel.manager", task.getContext(), items));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected EditingSupport createEditingSupport(final ColumnViewer viewer) {

		EditingSupport editingSupport = null;
		try {
			editingSupport = new EditingSupport(viewer) {

				@Override
				protected boolean canEdit(final Object element) {
					// Recurrent tasks are refused before the single-task test below.
					if (element instanceof RecurrentTask) {
						return false;
					}

					// Only single tasks and milestones can be edited, and only when RightsManager
					// allows editing that task; containers show a computed sum and stay read-only.
					if ((element instanceof SingleTask) || (element instanceof Milestone)) {
						if (RightsManager.isEditionActionsAllowed((Task) element)) {
							return true;
						}
					}

					return false;
				}

				private CellEditor cellEditor;

				@Override
				protected CellEditor getCellEditor(final Object element) {
					// One editor is created on first use and shared by every row.
					if (cellEditor == null) {
						cellEditor = new DoubleCellEditor((Composite) viewer.getControl());
					}
					return cellEditor;
				}

				@Override
				protected Object getValue(final Object element) {

					// The editor starts from the same formatted text the label shows.
					return getDuration(element);
				}

				@Override
				protected void setValue(final Object element, final Object value) {

					// The old text is read before setStdDuration changes the task, so the
					// comparison below sees the value before the edit.
					final Object oldValue = getValue(element);
					final Task task = setStdDuration(element, value.toString());

					// The "duration" event is fired only when the result is a single task (a
					// converted milestone included) and isSame reports that the text changed.
					if (task instanceof SingleTask && !isSame(value, oldValue)) {
						EventDispatcher.getInstance().fireGlobalEvent(
								new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", task.getContext(), task, "duration", null, null));
					}

					final ColumnViewer viewer = getViewer();

					if (viewer != null) {
						viewer.getControl();
						// Refreshing recomputes parent sums that depend on the edited load.
						viewer.refresh();

						// Mark this column as the last edited one
						if (index != -1) {
							if (getViewer() instanceof CustomTreeviewer) {
								((CustomTreeviewer) getViewer()).setLastEditedColumn(index);
							}
						}
					}

					// Selects and reveals the returned task, which for a converted milestone is
					// the new object.
					viewer.setSelection(new StructuredSelection(task), true);
				}
			};

		} catch (final Exception e) {
			ExceptionHandler.showDialog(e);
		}

		return editingSupport;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ColumnLabelProvider createLabelProvider() {

		ColumnLabelProvider labelProvider = null;
		try {
			labelProvider = new AbstractLabelProvider() {

				@Override
				public String getText(final Object element) {
					return getDuration(element);
				}
				
				public String getToolTipText( final Object element ){
					
					if (element instanceof SingleTask) {
						
						// The field holds a millisecond count as decimal text; when present, the
						// tooltip shows the current and saved workloads on two lines in the
						// preferred unit.
						String savedValue = ((SingleTask) element).getFieldValue("saved_workload");
						
						if (savedValue != null) {
							Long savedLong = Long.parseLong(savedValue);
							
							DurationUnit unit = DurationUnit.HOUR;
							if (CommonsActivator.getTimeUnitPreference().equals(TimeUnit.DAY)) {
								unit = DurationUnit.DAY;
							} 
							
							if(savedLong!=null){
								return Messages.WorkloadManager_current_workload + " : " + getText(element) + "\n" + Messages.WorkloadManager_saved_workload + " : " + LocaleHelper.formatDouble(DurationUnit.convertToUnit(savedLong, unit), 1);
								
							}

						}
					
					}
					return getText(element);
				}
				
				@Override
				public Color getForeground( final Object element ){
					
						// Single tasks are grayed in DURATION mode, and recurrent tasks in every
						// mode.
						if ((element instanceof SingleTask) && ((getMode() == DurationMode.DURATION) || (element instanceof RecurrentTask))) {
							return TColor.GRAY.color();
						}
					return super.getForeground( element );
				}
				
				@Override
				public Image getImage(final Object element) {
					
					// Tasks without a saved workload keep the empty-space icon.
					Image img = TIcon.EMPTY_SPACE_PNG.image();
					
					if (element instanceof SingleTask) {
						final SingleTask task = (SingleTask) element;
						String savedValue = task.getFieldValue("saved_workload");
						if (savedValue != null) {
							Long currentLong=getLongEffort(task);
							// Green only when the saved text equals the current millisecond count
							// exactly. Example: saved "7200000" with a current effort of 2 hours
							// gives green, any other value gives orange.
							if(currentLong!=null&&savedValue.equals(currentLong.toString())){
								img = TIcon.TOOLTIP_SMALL_GREEN.image();
							}
							else
								img = TIcon.TOOLTIP_SMALL_ORANGE.image();
						}
					}
					return img;
				}
			};
		} catch (final Exception e) {
			ExceptionHandler.showDialog(e);
		}

		return labelProvider;
	}
	
	public WorkloadManager(ColumnViewer v){
		super(v);
		
	}
	
	public void setIndex(int index){
		this.index=index;
	}
}
