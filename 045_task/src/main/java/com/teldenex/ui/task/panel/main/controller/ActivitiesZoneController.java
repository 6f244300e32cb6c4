/*
 * Lays out the activities zone's sash forms and keeps them in step with the task manager tab
 * folder. When a maximized tab is selected, the projects filter, profiles filter and task
 * diagnostic panes are hidden. When a normal tab is selected again, each pane is shown or hidden
 * as it was before. Pane visibility is read back from the child each sash form maximizes, and kept
 * in three boolean fields that the selection listener and the status getters share. The
 * constructor runs init, registers for selection events from two sources, then sets the model;
 * unregister detaches once.
 */
package com.teldenex.ui.task.panel.main.controller;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.swt.dyntab.DefaultDynTabManager;
import com.teldenex.ui.commons.swt.dyntab.DynTabItem;
import com.teldenex.ui.task.panel.main.model.IActivitiesZoneModel;
import com.teldenex.ui.task.panel.main.view.IActivitiesZoneView;

import org.apache.log4j.Logger;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Control;

public class ActivitiesZoneController extends GlobalEventListenerAdapter
		implements
			IActivitiesZoneController {

	private final static Logger logger = Logger
			.getLogger(ActivitiesZoneController.class);

	private final IActivitiesZoneView view;

	private IActivitiesZoneModel model;
	/**
	 * Saved visibility of the three optional panes. It is written when a maximized tab follows a
	 * non-maximized one, and read when a non-maximized tab is selected. All three start visible.
	 */
	private boolean projectsFilterIsVisible = true;
	private boolean profilesFilterIsVisible = true;
	private boolean taskDiagnosticIsVisible = true;

	/**
	 * Tab that was selected at the previous tab-folder selection; its maximized state decides
	 * whether pane visibility is saved before the layout collapses. It stays null until the first
	 * selection.
	 */
	private DynTabItem keySelectedTab = null;

	/**
	 * Guards unregister so the listener leaves the dispatcher at most once per init; init sets it
	 * true and the first unregister call sets it false.
	 */
	private boolean unregister = true;

	private void setUnregisterStatus(boolean isUnregister) {
		unregister = isUnregister;
	}

	private boolean getUnregisterStatus() {
		return unregister;
	}

	/**
	 * Checks the view and each part the layout code relies on, running every check and logging
	 * each missing part rather than stopping at the first one.
	 */
	private boolean isValid() {

		boolean valid = true;

		if (view != null) {
			if (view.getTaskManagerTabManager() == null) {
				logger.error("task manager tab manager == null");
				valid = false;
			}
			if (view.getSkillsFilterTabManager() == null) {
				logger.error("profiles filter tab manager == null");
				valid = false;
			}
			if (view.getGlobalHorizontalSashForm() == null) {
				logger.error("global sash form (projects, tm) == null");
				valid = false;
			}
			if (view.getTaskManagerDiagnosticVerticalSashForm() == null) {
				logger
						.error("vertical sash form (tm + profiles filter, diagnostic == null");
				valid = false;
			}
			if (view.getTaskManagerProfilesHorizontalSashForm() == null) {
				logger
						.error("horizontal sash form (tm, profiles filter) == null");
				valid = false;
			}
			if (view.getTaskDiagnosticSkillsHorizontalSashForm() == null) {
				logger
						.error("horizontal sash form (task diagnostic, skills filter) == null");
				valid = false;
			}
		} else {
			logger.error("view == null");
			valid = false;
		}
		return valid;
	}

	private void init() {

		// With an incomplete view no selection listener is installed, but the unregister flag
		// below is still set.
		if (isValid()) {

			/*
			 * Retrieves
			 * 
			 * - the Task Manager Tab Manager - the Task Diagnostic Tab Manager -
			 * the global Sash Form (Projects, Tm) - the Vertical Sash Form (Tm +
			 * Profiles Filter, Task Diagnostic) - the Horizontal Sash Form (Task
			 * Manager, Profiles Filter) - the Horizontal Sash Form (Task
			 * Diagnostic, Skills Filter)
			 */

			final DefaultDynTabManager tmTabManager = view
					.getTaskManagerTabManager();
			final DefaultDynTabManager manager = view.geTaskDiagnosticTabManager();
			final SashForm globalSashForm = view
					.getGlobalHorizontalSashForm();
			final SashForm tmVerticalSashForm = view
					.getTaskManagerDiagnosticVerticalSashForm();
			final SashForm tmHorizontalSashForm = view
					.getTaskManagerProfilesHorizontalSashForm();
			final SashForm taskDiagnosticSkillsHorizontalSashForm = view
					.getTaskDiagnosticSkillsHorizontalSashForm();

			/*
			 * Initializes the Sash Forms : Task Diagnostic - Skills Filter
			 */
			if (taskDiagnosticSkillsHorizontalSashForm != null)
				taskDiagnosticSkillsHorizontalSashForm
						.setMaximizedControl(manager);

			/*
			 * Initializes the Global Sash Form (Projects Filter - Tm)
			 */
			globalSashForm.setMaximizedControl(null);

			/*
			 * On a maximized Tab in Tm Tab Manager : saves the current
			 * visibility of the Projects Filter, Profiles Filter and Task
			 * Diagnostic, then hides them. On a restored Tab : shows or hides
			 * them according to the saved visibility.
			 */
			tmTabManager
					.addTabFolderSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent event) {

							// Non-maximized tab: restore each pane from its saved flag. A false
							// flag maximizes the sibling; for example, a false profiles flag makes
							// tmHorizontalSashForm maximize tmTabManager, which hides the profiles
							// filter.
							if (!tmTabManager.getSelectedTabItem()
									.isMaximized()) {

								// Redraw is suspended while the three sash forms change, so the
								// layout is repainted only once.
								view.getMainComposite().setRedraw(false);

								if (isProjectsFilterIsVisible()) {
									globalSashForm.setMaximizedControl(null);
								} else {
									globalSashForm
											.setMaximizedControl(tmVerticalSashForm);
								}

								if (isProfilesFilterVisible()) {
									tmHorizontalSashForm
											.setMaximizedControl(null);
								} else {
									tmHorizontalSashForm
											.setMaximizedControl(tmTabManager);
								}

								if (isTaskDiagnosticVisible()) {
									tmVerticalSashForm
											.setMaximizedControl(null);
								} else {
									tmVerticalSashForm
											.setMaximizedControl(tmHorizontalSashForm);
								}

								keySelectedTab = tmTabManager
										.getSelectedTabItem();

								view.getMainComposite().setRedraw(true);
							} else {

								view.getMainComposite().setRedraw(false);

								// Save the current layout only when coming from a non-maximized
								// tab. Coming from a maximized tab, the collapsed layout would
								// read back as all three panes hidden.
								if (keySelectedTab != null
										&& !keySelectedTab.isMaximized()) {

									boolean projectsFilterIsVisibleStatus = getProjectsFilterIsVisibleStatus();
									boolean profilesFilterVisibleStatus = getProfilesFilterVisibleStatus();
									boolean taskDiagnosticVisibleStatus = getTaskDiagnosticVisibleStatus();

									logger
											.info("getProfilesFilterVisibleStatus : "
													+ profilesFilterVisibleStatus);
									logger
											.info("getTaskDiagnosticVisibleStatus : "
													+ taskDiagnosticVisibleStatus);

									setProjectsFilterIsVisible(projectsFilterIsVisibleStatus);
									setProfilesFilterVisible(profilesFilterVisibleStatus);
									setTaskDiagnosticVisible(taskDiagnosticVisibleStatus);
								}

								// Collapse the zone down to the task manager tab folder by
								// maximizing one child per level, from the outer sash form inward.
								globalSashForm
										.setMaximizedControl(tmVerticalSashForm);
								tmVerticalSashForm
										.setMaximizedControl(tmHorizontalSashForm);
								tmHorizontalSashForm
										.setMaximizedControl(tmTabManager);

								keySelectedTab = tmTabManager
										.getSelectedTabItem();

								view.getMainComposite().setRedraw(true);
							}

						}
					});

		}

		setUnregisterStatus(true);

	}

	protected void setProjectsFilterIsVisible(boolean projectsFilterIsVisible) {
		this.projectsFilterIsVisible = projectsFilterIsVisible;
	}

	protected void setProfilesFilterVisible(boolean profilesFilterIsVisible) {
		this.profilesFilterIsVisible = profilesFilterIsVisible;
	}

	protected void setTaskDiagnosticVisible(boolean taskDiagnosticIsVisible) {
		this.taskDiagnosticIsVisible = taskDiagnosticIsVisible;
	}

	protected boolean isProjectsFilterIsVisible() {
		return projectsFilterIsVisible;
	}

	protected boolean isProfilesFilterVisible() {
		return profilesFilterIsVisible;
	}

	protected boolean isTaskDiagnosticVisible() {
		return taskDiagnosticIsVisible;
	}

	/**
	 * Projects filter counts as hidden only when the global sash form maximizes the task manager
	 * and diagnostic sash form. An invalid view or no maximized control counts as visible.
	 */
	protected boolean getProjectManagerVisibleStatus() {

		if (isValid()) {
			Control sashFormControl = view.getGlobalHorizontalSashForm()
					.getMaximizedControl();
			if (sashFormControl != null) {
				return !sashFormControl.equals(view
						.getTaskManagerDiagnosticVerticalSashForm());
			}
		}

		return true;
	}

	/**
	 * Profiles filter counts as hidden when its sash form maximizes the task manager tab manager;
	 * a null maximized control gives true.
	 */
	protected boolean getProfilesFilterVisibleStatus() {

		if (isValid()) {
			Control sashFormControl = view
					.getTaskManagerProfilesHorizontalSashForm()
					.getMaximizedControl();
			if (sashFormControl != null) {
				return !sashFormControl.equals(view.getTaskManagerTabManager());
			}
		}
		return true;
	}

	/**
	 * Task diagnostic counts as hidden when the vertical sash form maximizes the task manager and
	 * profiles sash form.
	 */
	protected boolean getTaskDiagnosticVisibleStatus() {

		if (isValid()) {
			Control sashFormControl = view
					.getTaskManagerDiagnosticVerticalSashForm()
					.getMaximizedControl();
			if (sashFormControl != null) {
				return !sashFormControl.equals(view
						.getTaskManagerProfilesHorizontalSashForm());
			}
		}
		return true;
	}

	/**
	 * Same test as getProjectManagerVisibleStatus; this is the variant the selection listener
	 * calls.
	 */
	protected boolean getProjectsFilterIsVisibleStatus() {

		if (isValid()) {
			Control sashFormControl = view.getGlobalHorizontalSashForm()
					.getMaximizedControl();
			if (sashFormControl != null) {
				return !sashFormControl.equals(view
						.getTaskManagerDiagnosticVerticalSashForm());
			}
		}
		return true;
	}

	/**
	 * The model is applied last, through setModel, after init and listener registration; a null
	 * model leaves the field null.
	 */
	public ActivitiesZoneController(IActivitiesZoneView view,
			IActivitiesZoneModel model) {
		this.view = view;
		logger.info("creates a ActivitiesZoneController");
		init();

		// Listens for selection events from the task manager panel and the tasks toolbar, although
		// the handlers below ignore every event.
		EventDispatcher.getInstance().registerListener(
				"com.teldenex.ui.task.panel.manager",
				EventType.SELECTION, this);
		EventDispatcher
				.getInstance()
				.registerListener(
						"com.teldenex.rcp.simulations.ui.views.tasks.view.TasksToolBar",
						EventType.SELECTION, this);

		setModel(model);
	}

	public void objectCreated(CreationEvent event) {
		// nothing
	}

	public void objectDeleted(DeletionEvent event) {
		// nothing
	}

	public void objectSelected(
			com.teldenex.rcp.simulations.model.event.SelectionEvent event) {
		// nothing
	}

	public void objectUpdated(PropertyUpdateEvent event) {
		// nothing
	}

	/**
	 * Only the first call after init removes this listener from the dispatcher; later calls do
	 * nothing.
	 */
	public void unregister() {

		if (getUnregisterStatus()) {
			setUnregisterStatus(false);
			EventDispatcher.getInstance().unregisterListener(this);
		}
	}

	/**
	 * A null model is ignored and the previous one is kept. Otherwise its context goes to the
	 * skills filter tab manager when the view is valid.
	 */
	public void setModel(IActivitiesZoneModel model) {
		if (model != null) {
			this.model = model;

			if (isValid()) {
				Context context = model.getContext();
				view.getSkillsFilterTabManager().setModel(context);
			}
		}
	}

	public IActivitiesZoneModel getModel() {
		return model;
	}

}
