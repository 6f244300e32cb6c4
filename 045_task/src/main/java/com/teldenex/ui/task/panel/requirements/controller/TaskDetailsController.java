/*
 * Drives the task details view from global events: a selection in the task manager view sets the
 * model, a deletion of the shown task empties it, and an update to it refreshes the toolbar and
 * table. The view's toolbar and table must both exist (isValid) before the controller touches
 * them; otherwise it logs errors and skips that step. The model is held here and pushed into the
 * table on each setModel. The constructor registers with the EventDispatcher, and unregister
 * removes this listener at most once.
 */
package com.teldenex.ui.task.panel.requirements.controller;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.ui.task.panel.requirements.model.EmptyTaskDetailsModel;
import com.teldenex.ui.task.panel.requirements.model.ITaskDetailsModel;
import com.teldenex.ui.task.panel.requirements.model.TaskDetailsModel;
import com.teldenex.ui.task.panel.requirements.table.toolbar.view.ITaskDetailsTableToolBar;
import com.teldenex.ui.task.panel.requirements.view.ITaskDetailsView;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;

/**
 * The controller class for the task details view
 */
public class TaskDetailsController extends GlobalEventListenerAdapter implements ITaskDetailsController {
	// ------------------------------------------------------------------------
	// --- Private attributes -------------------------------------------------
	// ------------------------------------------------------------------------

	/** logger **/
	private static final Logger logger = Logger.getLogger(TaskDetailsController.class);

	/** the associated view **/
	private final ITaskDetailsView view;

	/** the model **/
	private ITaskDetailsModel model;

	/** register status **/
	private boolean unregisterStatus = true;
	

	// ------------------------------------------------------------------------
	// --- Methods -------------------------------------------------------
	// ------------------------------------------------------------------------
	
	/**
	 * Get the status of the unregister.
	 * 
	 * @return true if the listener is still registered, false if the
	 *         unregister operation has already been propagated
	 */
	private boolean getUnregisterStatus() {
		return unregisterStatus;
	}

	/**
	 * Set the unregister status
	 * 
	 * @param status the register status to set
	 */
	private void setUnregisterStatus(boolean status) {
		unregisterStatus = status;
	}
	
	/**
	 * checks the components
	 */
	private boolean isValid() {

		// All checks run and each failing one is logged, so a view missing both toolbar and table
		// logs two errors.
		boolean checked = true;

		if (this.view != null) {
			
			if (view.getToolBar() == null) {
				logger.error("tool bar == null");
				checked = false;
			}
			if (view.getTable() == null) {
				logger.error("table == null");
				checked = false;
			}

		} else {
			logger.error("view == null");
			checked = false;
		}

		return checked;

	}

	/**
	 * get the first task from a given list if any.
	 * 
	 * @param baseList input list for search
	 * @return first task from the input list, or null if empty or couldn't
	 *         find one
	 * 
	 */
	protected static Task getFirstTask(List<?> baseList) {
		// Returns the first Task in list order; for example [null, "x", taskA, taskB] gives taskA,
		// while an empty or null list gives null.
		Task task = null;
		if (baseList != null) {
			for (Object dt : baseList) {
				if (dt != null && dt instanceof Task) {
					task = (Task) dt;
					break;
				}
			}
		}
		return task;
	}
	
	/**
	 * refreshes the UI inside
	 */
	private void innerEventRefresh(GlobalEvent source) {
		// Refreshes only when the event targets a SingleTask or ProjectTask equal to the current
		// model's task; an EmptyTaskDetailsModel returns null, so nothing matches it.
		if (source != null) {
			Object target = source.getTarget() ;
			if (target != null && (target instanceof ProjectTask || target instanceof SingleTask)) {
				ITaskDetailsModel refModel = getModel();
				if (refModel != null) {
					if (target.equals(refModel.getTask())) {
						refreshUI();
					}
				}
			}
		}
	}
	
	private Context getCurrentContext() {
		
		Context context = null;
		if (this.isValid()) {
			// Looks up the context matching the view's table; when the view is not valid, null is
			// returned without any lookup.
			context = SimulationManagerEditor.getCorrespondingContext(this.view.getTable());
		}
		
		return context;
	}

	/**
	 * Constructor
	 * 
	 * @param view the associated view
	 */
	public TaskDetailsController(ITaskDetailsView view) {
		logger.info("creates a TaskDetailsController");
		this.view = view;
		// Registers for events under the task manager view id and for the SingleTask class;
		// unregister later removes this listener from the dispatcher.
		EventDispatcher.getInstance().registerListener("com.teldenex.ui.task.panel.manager", this);
		EventDispatcher.getInstance().registerListener(SingleTask.class, this);
	}


	@Override
	 public void objectCreated(CreationEvent source) {
		// nothing
	}

	@Override
	public void objectDeleted(DeletionEvent source) {
		
		if (source != null) {
			Object target = source.getTarget();
			if (target != null && (target instanceof SingleTask || target instanceof ProjectTask)) {
				ITaskDetailsModel refModel = getModel();
				if (refModel != null) {
					// The shown task being deleted swaps in an empty model rather than null, which
					// setModel would only log as an error without updating the table.
					if (target.equals(refModel.getTask())) {
						setModel(new EmptyTaskDetailsModel());
					}
				}
			}
		}
	}

	@Override
	public void objectSelected(SelectionEvent source) {

		if (source != null) {
			// Only selections made in the task manager view count, and only when their source
			// equals the context of this view's table, so a selection from another context is
			// ignored.
			if  ("com.teldenex.ui.task.panel.manager".equals(source.getViewId())) {
				Object target = source.getTarget();
				if (target != null && target instanceof List<?>) {

					Task task = getFirstTask((List<?>) target);
					if (task != null) {

						Context context = getCurrentContext();
						if (context != null && context.equals((Object)source.getSource())) {

							// A Task that is neither a SingleTask nor a ProjectTask clears the
							// table with an empty model.
							if (task instanceof SingleTask || task instanceof ProjectTask) {
								setModel(new TaskDetailsModel(task));
							} else {
								setModel(new EmptyTaskDetailsModel());
							}

						}
					}

				}
			}
		}
	}

	@Override
	public void objectUpdated(PropertyUpdateEvent source) {
		innerEventRefresh(source);		
	}
	
	@Override
	public void refreshUI() {
		if (this.isValid()) {
			view.getToolBar().refreshUI();
			view.getTable().refreshUI();
		}
	}

	@Override
	public void unregister() {
		// The flag makes unregister idempotent: the first call flips it to false and unregisters,
		// and later calls do nothing.
		if (this.getUnregisterStatus()) {
			this.setUnregisterStatus(false);
			EventDispatcher.getInstance().unregisterListener(this);
		}
	}
	

	@Override
	public void setModel(ITaskDetailsModel model) {
		// The field is assigned even for null, so getModel then returns null while the table keeps
		// its previous model.
		this.model = model;
		if (model != null) {
			if (isValid()) {
				view.getTable().setModel(model);
			}
		} else {
			logger.error("model == null");
		}
	}

	@Override
	public void setHelpAction(Action helpAction) {
		// The toolbar is cast to ITaskDetailsTableToolBar, so the view must supply that type; an
		// invalid view silently drops the action.
		if (this.isValid()) {
			((ITaskDetailsTableToolBar)this.view.getToolBar()).setHelpAction(helpAction);
		}
	}

	@Override
	public ITaskDetailsModel getModel() {
		return this.model;
	}

	@Override
	public Action getHelpAction() {
		// Returns null when the view is not valid.
		Action action = null;
		if (this.isValid()) {
			action = ((ITaskDetailsTableToolBar)this.view.getToolBar()).getHelpAction();
		}
		return action;
	}

}
