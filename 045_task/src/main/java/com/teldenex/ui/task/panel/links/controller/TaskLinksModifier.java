package com.teldenex.ui.task.panel.links.controller;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.TaskFactory;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.task.panel.links.model.TaskLinks;
import com.teldenex.ui.task.panel.links.model.TaskLinksModel;
import com.teldenex.ui.task.panel.links.view.TaskLinksColumn;
import com.teldenex.ui.task.panel.manager.model.DurationUnit;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.joda.time.Duration;

/**
 * Cell modifier for one links table; the type field decides whether a row's editable end is the
 * source task (predecessors) or the destination task (successors).
 */
public class TaskLinksModifier implements ICellModifier {

	/** logger */
	private static final Logger logger = Logger.getLogger(TaskLinksModifier.class);

	/** controller */
	private final TaskLinksController controller;

	/** link type */
	private final TaskLinks type;

	/** task factory */
	private static TaskFactory taskFactory = ModelManager.getInstance().getTaskFactory();

	/**
	 * Constructor.
	 * 
	 * @param controller
	 * @param type
	 */
	public TaskLinksModifier(TaskLinksController controller, TaskLinks type) {

		this.controller = controller;
		this.type = type;
	}

	/**
	 * Returns the task links model.
	 * 
	 * @return
	 */
	private TaskLinksModel getModel() {

		return controller.getModel();
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object, java.lang.String)
	 */
	public boolean canModify(Object element, String property) {

		// set up a flag for modifying fields
		if (getModel() != null) {
			// Every column of a link row is editable once a model exists; the property is not
			// checked, only the edit rights on the link.
			if ((element instanceof TaskConstraintLink)
					&& RightsManager.isEditionActionsAllowed((TaskConstraintLink) element)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object, java.lang.String)
	 */
	public Object getValue(Object element, String property) {

		// in case of null
		if (element instanceof TaskConstraintLink) {
			TaskConstraintLink link = (TaskConstraintLink) element;
			if (getModel() != null) {

				// type
				if (property.equals(TaskLinksColumn.TYPE.property())) {
					// The type cell holds a combo index; a link type with no mapping yields -1.
					return TaskLinksType.index(link.getLinkType());
				}

				// lag
				if (property.equals(TaskLinksColumn.LAG.property())) {
					// A non-zero lag wins over progress; when both are zero the cell starts from
					// the empty string returned at the end.
					if (link.getLag() != null && link.getLag().getMillis() != 0.0) {

						return LocaleHelper.formatDouble(DurationUnit.convertToUnit(link.getLag(), DurationUnit.DAY), 1) + Messages.TaskLinksModifier_unit;
					} else if (link.getProgress() != 0.0) {

						return LocaleHelper.formatDouble(link.getProgress() * 100, 1) + " %";
					}
				}

				// name
				if (property.equals(TaskLinksColumn.NAME.property())) {
					if (type == TaskLinks.PREDECESSORS) {
						// The name cell edits the task at the other end of the link and gets a
						// Task object, not text.
						return link.getSourceTask();
					} else if (type == TaskLinks.SUCCESSORS) {
						return link.getDestTask();
					}
				}
			}
		}
		return "";
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object, java.lang.String, java.lang.Object)
	 */
	public void modify(Object element, String property, Object value) {

		// The viewer passes the table item, not the link, so the link is read from the item's
		// data.
		TableItem item = (TableItem) element;
		TaskConstraintLink data = (TaskConstraintLink) item.getData();
		TaskLinksModel model = getModel();
		if (model != null) {

			// type
			if (property.equals(TaskLinksColumn.TYPE.property())) {
				try {
					// The value is the combo index and is mapped back to a link type before being
					// set.
					data.setLinkType(TaskLinksType.type((Integer) value));
				} catch (ValidationException e) {
					MessageDialog dialog = new MessageDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(), Messages.TaskLinksModifier_invalid_link, null, Messages.TaskLinksModifier_link_not_sup, MessageDialog.WARNING,
							new String[] { com.teldenex.rcp.simulations.ui.editors.configuration.view.Messages.OK }, 0);
					dialog.open();
				} catch (ModelException e) {
					logger.error("model exception error");
					e.printStackTrace();
				}
				// The refresh and event run even when the type was rejected, so the view shows the
				// link's current type again.
				controller.updateView();
				EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.task.panel.links", controller.getContext(), model.getTask(), Messages.TaskLinksModifier_link, data, null));
			} else if (property.equals(TaskLinksColumn.NAME.property())) {
				if (type == TaskLinks.PREDECESSORS) {

					// check if predecessor is not a successor or a ancestor
					try {
						// A new predecessor becomes the source, so the cycle check runs from it to
						// this link's destination; on a cycle nothing changes and checkCycle shows
						// the warning.
						if (checkCycle((Task) value, data.getDestTask())) {
							data.setSourceTask((Task) value);
							controller.updateView();
							EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.task.panel.links", controller.getContext(), model.getTask(), Messages.TaskLinksModifier_link, data, null));
						}
					} catch (ModelException e) {
						ExceptionHandler.showDialog(e);
					}
				}
				if (type == TaskLinks.SUCCESSORS) {

					// check the new successor doesn't create a cycle
					Task descendant = data.getDestTask();
					Task successor = (Task) value;
					try {
						if (!checkCycle(data.getSourceTask(), successor)) {
							return;
						}
						data.setDestTask(successor);
					} catch (ModelException e) {
						ExceptionHandler.showDialog(e);
					}
					controller.updateView();
					// Both the old and the new destination are notified because the link moved
					// from one to the other.
					EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.task.panel.links", controller.getContext(), descendant, Messages.TaskLinksModifier_link, data, null));
					EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.task.panel.links", controller.getContext(), successor, Messages.TaskLinksModifier_link, data, null));
				}
			} else if (property.equals(TaskLinksColumn.LAG.property())) {
				// Raw text typed in the cell editor.
				String lagToDays = (String) value;
				try {

					// empty lag
					if (isEmpty(lagToDays)) {
						data.setLag(new Duration(0));
						data.setProgress(0.0);
					}

					// raw lag
					else if (isRaw(lagToDays)) {
						// A bare integer such as "7" means 7 days.
						data.setLag(getLinkLag(lagToDays));
						data.setProgress(0.0);
					}

					// non zero lag
					else if (isLag(lagToDays)) {
						data.setLag(getLinkLag(lagToDays));
						data.setProgress(0.0);
					}

					// progress
					else if (isProgress(lagToDays)) {
						data.setLag(new Duration(0));
						data.setProgress(getLinkProgress(lagToDays));
					}
					controller.updateView();
					EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.task.panel.links", controller.getContext(), model.getTask(), Messages.TaskLinksModifier_link, data, null));
				} catch (ModelException e) {
					ExceptionHandler.showDialog(e);
				}
			}
		}
	}

	/**
	 * Checks the link between two tasks doesn't create a cycle.
	 * 
	 * @param source
	 * @param dest
	 * @return true if it's OK
	 */
	private boolean checkCycle(Task source, Task dest) {
		try {
			boolean cycle = taskFactory.isCycleIfLinked(source, dest);
			if (!cycle) {
				return true;
			}
			// Display.getCurrent() is null off the UI thread, so this must run on it; asyncExec
			// opens the dialog after the current edit has finished.
			Display.getCurrent().asyncExec(new Runnable() {

				public void run() {
					MessageDialog dialog = new MessageDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(), Messages.TaskLinksModifier_invalid_task_link, null, Messages.TaskLinksModifier_link_cycle_error, MessageDialog.WARNING,
							new String[] { com.teldenex.rcp.simulations.ui.editors.configuration.view.Messages.CONTINUE }, 0);
					dialog.open();
				}
			});
		} catch (ModelException me) {
			ExceptionHandler.showDialog(me);
			return false;
		}
		return false;
	}

	/**
	 * Check if the text is a lag duration in days.
	 * 
	 * @param cellEditorValue
	 * @return true if of the form [-]nd
	 */
	private boolean isLag(String cellEditorValue) {

		// Accepts a day count with an optional minus sign and spaces around it, for example " -3
		// d".
		return Pattern.matches("^((\\s*|\\s*-\\s*)\\d+\\s*d\\s*)?$", cellEditorValue); //$NON-NLS-1$
	}

	/**
	 * Check if the text is a progression.
	 * 
	 * @param cellEditorValue
	 * @return true if (%)
	 */
	private boolean isProgress(String cellEditorValue) {

		// Accepts a non-negative integer followed by "%", with no sign or decimals.
		return Pattern.matches("^(\\s*\\d+\\s*%\\s*" + ")?$", cellEditorValue); //$NON-NLS-1$

	}

	/**
	 * Check if the text is a raw number.
	 * 
	 * @param cellEditorValue
	 * @return true if integer
	 */
	private boolean isRaw(String cellEditorValue) {

		return Pattern.matches("^((\\s*|\\s*-\\s*)\\d+\\s*)?$", cellEditorValue); //$NON-NLS-1$
	}

	/**
	 * Checks if the text is empty.
	 * 
	 * @param cellEditorValue
	 * @return true if blank
	 */
	private boolean isEmpty(String cellEditorValue) {

		return Pattern.matches("^(\\s)*$", cellEditorValue); //$NON-NLS-1$
	}

	/**
	 * Handles different format defined as lags.
	 * 
	 * @param text
	 * @return a duration
	 */
	private Duration getLinkLag(String text) {

		// Example: " - 2 d" loses its spaces to become "-2d", fails parseInt, then splitting on
		// "d" leaves "-2", giving minus two days. Text that parses neither way gives a zero
		// duration.
		Duration linkLag;

		// raw number case
		try {
			text = text.replaceAll("\\s", ""); //$NON-NLS-1$ //$NON-NLS-2$

			linkLag = new Duration(DurationUnit.convertToDuration(Integer.parseInt(text), DurationUnit.DAY));
		} catch (NumberFormatException ex2) {
			linkLag = new Duration(0);

			// time defined as [number]d
			try {
				// A trailing "d" leaves a single element because split drops trailing empty
				// strings; "2d3" gives two elements and the lag stays zero.
				String[] array = text.split("d"); //$NON-NLS-1$
				if (array.length == 1) {
					String str = array[0].trim();
					if (str != null && !(str.length() == 0)) {
						linkLag = new Duration(DurationUnit.convertToDuration(Integer.parseInt(str), DurationUnit.DAY));
					}
				}
			} catch (NumberFormatException ex) {
			}
		}
		return linkLag;
	}

	/**
	 * Gets the progress value written as [x]%
	 * 
	 * @param text
	 * @return progress between 0 and 1
	 */
	private double getLinkProgress(String text) {

		// Example: "40 %" splits to "40 ", trims to "40" and gives 0.4. Anything unparsable gives
		// 0.0.
		double progress = 0.0;
		try {
			String[] array = text.split("%"); //$NON-NLS-1$

			// if progress is not valid
			if (array.length != 1) {
				progress = 0.0;
			}
			// else
			else {
				String string = array[0].trim();
				if (string == null || string.length() == 0) {
					progress = 0.0;
				}
				// value between 0 and 100
				else {
					progress = Integer.parseInt(string) / 100.0;
				}
			}
		} catch (Exception ex) {
			progress = 0.0;
		}

		return progress;
	}
}
