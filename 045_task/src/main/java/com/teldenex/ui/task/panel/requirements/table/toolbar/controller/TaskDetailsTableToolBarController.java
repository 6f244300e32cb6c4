/*
 * Drives the task details toolbar by filling in the tool items and current-task text of a view
 * adapter and keeping them in step with a task details table controller. The constructor builds
 * three listeners around this instance and an action factory, then init wires each tool item to an
 * action. setController moves the listeners and the view registration from the old table
 * controller to the new one and hands the new one to the factory. refreshUI copies the model's
 * task and the actions' enabled states back into the widgets. unregister detaches everything and
 * disposes the factory, after which steps that need the factory only log errors.
 */
package com.teldenex.ui.task.panel.requirements.table.toolbar.controller;

import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.actions.common.ContextualizedActionsFactory;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.ui.commons.mvc.listeners.UpdatableFocusListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionChangedListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionListener;
import com.teldenex.ui.task.panel.requirements.model.ITaskDetailsModel;
import com.teldenex.ui.task.panel.requirements.table.action.ITaskDetailsActionFactory;
import com.teldenex.ui.task.panel.requirements.table.action.TaskDetailsActionFactory;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;
import com.teldenex.ui.task.panel.requirements.table.toolbar.view.ITaskDetailsTableToolBarView;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;

public class TaskDetailsTableToolBarController extends ContextualizedActionsFactory implements
		ITaskDetailsTableToolBarController {

	private static final Logger logger = Logger.getLogger(TaskDetailsTableToolBarController.class);

	/**
	 * Widget access supplied by the toolbar composite; when it is null, isValid fails, so init and
	 * refreshUI do nothing.
	 */
	private final ITaskDetailsTableToolBarView view;

	/**
	 * Table controller currently attached; null until setController is called, and while it is
	 * null refreshUI leaves the widgets untouched.
	 */
	private ITaskDetailsTableController controller;

	/**
	 * Built around this instance and registered on each attached table controller, so the table
	 * viewer's selection and focus events reach this toolbar.
	 */
	private final SelectionListener tdSelectionListener;
	private final FocusListener tdFocusListener;
	private final ISelectionChangedListener tdSelectionChangedListener;

	/**
	 * Source of the create, clone, delete and refresh actions; unregister sets it to null.
	 */
	private ITaskDetailsActionFactory actionFactory;

	/**
	 * Run when the help item is clicked; it may be set at any time, since the click looks it up
	 * only then.
	 */
	private Action helpAction;

	private ISelectionChangedListener getTaskDetailsSelectionChangedListener() {
		return tdSelectionChangedListener;
	}

	private SelectionListener getTaskDetailsSelectionListener() {
		return tdSelectionListener;
	}

	private FocusListener getTaskDetailsFocusListener() {
		return tdFocusListener;
	}

	private ITaskDetailsActionFactory getActionFactory() {
		return actionFactory;
	}

	/**
	 * Checks every widget the view must supply and logs each missing one instead of stopping at
	 * the first, so one log shows all gaps; returns false when the view or any widget is null.
	 */
	private boolean isValid() {

		boolean valid = true;

		if (view != null) {

			if (view.getCurrentTaskLabel() == null) {
				valid = false;
				logger.error("current task label == null");
			}

			if (view.getCurrentTaskText() == null) {
				valid = false;
				logger.error("current task text == null");
			}

			if (view.getSwitchLabel() == null) {
				valid = false;
				logger.error("switch label (effort, total load) == null");
			}

			if (view.getCreateResourceToolItem() == null) {
				valid = false;
				logger.error("create resource tool item == null");
			}

			if (view.getCloneToolItem() == null) {
				valid = false;
				logger.error("clone tool item == null");
			}

			if (view.getDeleteToolItem() == null) {
				valid = false;
				logger.error("delete tool item == null");
			}

			if (view.getRefreshToolItem() == null) {
				valid = false;
				logger.error("refresh tool item == null");
			}

			if (view.getHelpToolItem() == null) {
				valid = false;
				logger.error("help tool item == null");
			}

		} else {

			valid = false;
			logger.error("view == null");

		}

		return valid;

	}

	/**
	 * Copies the action's text into the tooltip and its icon into the image, and runs the action
	 * on each click. Each call adds another listener, so it must run only once per item; a null
	 * item or action is only logged.
	 */
	private static void initToolItem(final ToolItem toolItem,
			final com.teldenex.rcp.simulations.ui.actions.Action action) {

		if (toolItem != null) {

			if (action != null) {

				final com.teldenex.rcp.simulations.ui.actions.Action runAction = action;

				toolItem.setToolTipText(action.getText());
				toolItem.setImage(action.getIconImage());

				toolItem.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(final SelectionEvent e) {
						runAction.run();
					}
				});

			} else {

				logger.error("action == null");

			}

		} else {

			logger.error("toolItem == null");

		}

	}

	/**
	 * Runs once from the constructor and needs actionFactory already built. The help item gets a
	 * fixed icon and tooltip and is not tied to the factory, unlike the other four items.
	 */
	private void init() {

		if (isValid()) {

			ITaskDetailsActionFactory af = getActionFactory();

			ToolItem ci = view.getCreateResourceToolItem();
			ToolItem cl = view.getCloneToolItem();
			ToolItem de = view.getDeleteToolItem();
			ToolItem re = view.getRefreshToolItem();
			ToolItem he = view.getHelpToolItem();

			he.setImage(TIcon.HELP_PNG.image());
			he.setToolTipText(TaskDetailsDic.TOOLBAR_HELP_TOOLTIPTEXT);
			// Reads the help action at click time; with none set, the click does nothing.
			he.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(final SelectionEvent e) {
					Action action = getHelpAction();
					if (action != null) {
						action.run();
					}
				}
			});

			initToolItem(ci, af.getCreateResourceAction());
			initToolItem(cl, af.getCloneAction());
			initToolItem(de, af.getDeleteAction());
			initToolItem(re, af.getRefreshAction());

		}

	}

	/**
	 * Must run while the field still holds the old controller, since it reads that controller
	 * through getController.
	 */
	private void removeListenersFromController() {

		ITaskDetailsTableController controller = getController();

		if (controller != null) {

			SelectionListener tdsl = getTaskDetailsSelectionListener();
			FocusListener tdfl = getTaskDetailsFocusListener();
			ISelectionChangedListener tdn = getTaskDetailsSelectionChangedListener();

			controller.removeView(this);

			if (tdsl != null) {
				controller.removeViewerSelectionListener(tdsl);
			}

			if (tdfl != null) {
				controller.removeViewerFocusListener(tdfl);
			}

			if (tdn != null) {
				controller.removeViewerSelectionChangedListener(tdn);
			}

		}

	}

	/**
	 * Registers this instance as a view of the controller, along with the three listeners; it is
	 * called only after the field has been updated.
	 */
	private void addListenersToController() {

		ITaskDetailsTableController controller = getController();

		if (controller != null) {

			this.controller.addView(this);

			controller.addViewerSelectionListener(getTaskDetailsSelectionListener());
			controller.addViewerFocusListener(getTaskDetailsFocusListener());
			controller.addViewerSelectionChangedListener(getTaskDetailsSelectionChangedListener());

		}

	}

	/* ****************************************** OBSERVABLE ********************************************** */

	/**
	 * Notifies the view that something has changed in its controller
	 * */
	protected void refreshActions() {
		// Forwards to refreshUI so the widgets reflect the latest state.
		refreshUI();
	}

	/* **************************************** /OBSERVABLE *********************************************** */

	public TaskDetailsTableToolBarController(final ITaskDetailsTableToolBarView view) {

		super();

		logger.info("creates a TaskDetailsTableToolBarController");

		this.view = view;

		// Each listener wraps this instance as the IUpdatable it reports to.
		tdSelectionListener = new UpdatableSelectionListener(this);
		tdSelectionChangedListener = new UpdatableSelectionChangedListener(this);
		tdFocusListener = new UpdatableFocusListener(this);

		// creates the action factory
		actionFactory = new TaskDetailsActionFactory();

		// init runs last because it needs both the view and the action factory.
		init();

	}

	public TaskDetailsTableToolBarController(final ITaskDetailsTableToolBarView view, final ITaskDetailsTableController controller) {

		// this(view) runs first so the listeners and factory exist before setController registers
		// and uses them.
		this(view);

		setController(controller);

	}

	/* ************************************ UNREGISTER *************************************** */

	public void unregister() {

		// Order: base listeners first, then the table controller's listeners and view entry, then
		// the factory; the table controller field itself is kept.
		unregisterBaseListeners();

		removeListenersFromController();

		if (actionFactory != null) {
			actionFactory.dispose();
			// Clearing the field makes later setController and refreshUI calls log an error
			// instead of using a disposed factory.
			actionFactory = null;
		}

	}

	/* ****************************************** ITEMS *************************************** */

	public void objectReplaced(ReplacementEvent replacementEvent) {
	}

	/* ****************************************** CONTROLLER *************************************** */

	public void setController(ITaskDetailsTableController controller) {

		// The factory is read once here; the same object is given the new controller below.
		ITaskDetailsActionFactory af = getActionFactory();

		// Detach from the old controller before replacing the field, or the listeners would stay
		// registered on it.
		removeListenersFromController();

		this.controller = controller;

		addListenersToController();

		if (af != null) {
			af.setController(controller);
		} else {
			logger.error("actionFactory == null");
		}

		// With a null controller, this refresh leaves the previous text and item states in place.
		refreshUI();

	}

	public void setHelpAction(final Action action) {
		helpAction = action;
	}

	public ITaskDetailsTableController getController() {
		return controller;
	}

	public Action getHelpAction() {
		return helpAction;
	}

	/* ****************************************** UI *************************************** */

	public void refreshUI() {

		// Acts only when every widget exists and a table controller is attached.
		if (isValid()) {

			Text cct = null;
			ITaskDetailsTableController tdc = null;
			ITaskDetailsActionFactory af = null;
			ITaskDetailsModel model = null;
			Task task = null;

			String value = TaskDetailsDic.NO_SELECTION;

			tdc = getController();

			if (tdc != null) {

				af = getActionFactory();
				model = tdc.getModel();

				StringBuffer sb = new StringBuffer();

				if (model != null) {

					task = model.getTask();

					// The text is the task name only when the model holds a task that is not
					// deleted; a missing model, a missing task or a deleted task all show
					// NO_SELECTION. Example: after the shown task is deleted, the next refresh
					// replaces its name with NO_SELECTION.
					if (task != null) {

						if (!task.isDeleted()) {

							sb.append(task.getName());

						} else {

							sb.append(TaskDetailsDic.NO_SELECTION);

						}

					} else {

						sb.append(TaskDetailsDic.NO_SELECTION);

					}

				} else {

					sb.append(TaskDetailsDic.NO_SELECTION);

				}

				value = sb.toString();

				cct = view.getCurrentTaskText();
				cct.setText(value);
				// The tooltip repeats the value, so a name wider than the 150-pixel field can
				// still be read in full.
				cct.setToolTipText(value);

				if (af != null) {
					// The actions are refreshed first so the enabled states copied below are
					// current.
					af.refreshActions();

					view.getCreateResourceToolItem().setEnabled(af.getCreateResourceAction().isEnabled());
					view.getCloneToolItem().setEnabled(af.getCloneAction().isEnabled());
					view.getDeleteToolItem().setEnabled(af.getDeleteAction().isEnabled());
				} else {
					logger.error("actionFactory == null");
				}
				// The refresh item follows only whether the table controller is active,
				// independent of the factory.
				view.getRefreshToolItem().setEnabled(tdc.isActive());

			}

		}

	}

	/* ******************************************** /UI ******************************************* */

}
