/*
 * Keeps the level manager form in step with the global event stream: it registers with the
 * EventDispatcher under the explorer's ID when built. When a non-deleted SkillLevelSet is selected
 * in the explorer, it builds a LevelManagerModel and pushes it to every part of the form. When the
 * level set being shown is deleted, it resets the form to an empty model. setModel passes one
 * model to the values table, both default choosers and the name text, and it gives the right panel
 * the table's own controller.
 */
package com.teldenex.ui.skill.levelset.form.controller;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.ui.skill.levelset.explorer.view.ILevelSetExplorer;
import com.teldenex.ui.skill.levelset.form.model.EmptyLevelManagerModel;
import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;
import com.teldenex.ui.skill.levelset.form.model.LevelManagerModel;
import com.teldenex.ui.skill.levelset.form.view.ILevelManagerView;
import com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController;
import com.teldenex.ui.skill.levelvalues.view.ILevelValuesTable;

import org.apache.log4j.Logger;

/**
 * This controller refreshes the level manager form when a skill level set is selected or deleted.
 * 
 */
public class LevelManagerController extends GlobalEventListenerAdapter implements ILevelManagerController {

	private static final Logger logger = Logger.getLogger(LevelManagerController.class);

	/**
	 * Sub-components are fetched from the view on every setModel, never cached here.
	 */
	private final ILevelManagerView view;

	/**
	 * Null after the one-argument constructor until setModel is called.
	 */
	private ILevelManagerModel model;

	/**
	 * True while registered with the dispatcher; unregister clears it, so repeated calls
	 * unregister only once.
	 */
	private boolean unregister = true;

	protected void setUnregisterStatus(final boolean unregister) {
		this.unregister = unregister;
	}

	protected boolean getUnregisterStatus() {
		return unregister;
	}

	/**
	 * Checks all six sub-components without stopping at the first gap, so each missing one is
	 * logged; returns false if any is null or the view itself is null.
	 */
	private boolean isValid() {
		boolean isValid = true;
		if (view != null) {
			if (view.getLevelSetExplorer() == null) {
				logger.error("level set explorer == null");
				isValid = false;
			}
			if (view.getLevelSetText() == null) {
				logger.error("level set text == null");
				isValid = false;
			}
			if (view.getLevelValuesRightPanel() == null) {
				logger.error("level tables right panel == null");
				isValid = false;
			}
			if (view.getLevelValuesTable() == null) {
				logger.error("level values table == null");
				isValid = false;
			}
			if (view.getRequirementDefaultRangeChooser() == null) {
				logger.error("default range of requirements == null");
				isValid = false;
			}
			if (view.getResourceDefaultLevelChooser() == null) {
				logger.error("default level of resources == null");
				isValid = false;
			}
		} else {
			logger.error("view == null");
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Create a controller.
	 * 
	 * @param view
	 */
	public LevelManagerController(final ILevelManagerView view) {
		logger.info("creates a LevelManagerController");
		this.view = view;

		final EventDispatcher eventDispatcher = EventDispatcher.getInstance();
		// Registration is made under the explorer's ID, and objectSelected again filters
		// selections by that ID.
		eventDispatcher.registerListener(ILevelSetExplorer.ID, this);
	}

	/**
	 * Create a controller with the given model.
	 * 
	 * @param view
	 */
	public LevelManagerController(final ILevelManagerView view, final ILevelManagerModel model) {
		this(view);
		// The model is applied only after this(view) has registered the listener.
		setModel(model);
	}

	@Override
	public void unregister() {
		if (getUnregisterStatus()) {
			final EventDispatcher eventDispatcher = EventDispatcher.getInstance();
			eventDispatcher.unregisterListener(this);
			setUnregisterStatus(false);
		}
	}

	@Override
	public void setModel(final ILevelManagerModel model) {
		logger.info("setModel - refresh the current Form");
		// The model is stored even when it is null or the view is incomplete, so getModel always
		// returns the last value passed in.
		this.model = model;
		if (model != null) {
			if (isValid()) {
				final ILevelValuesTable levelValuesTable = view.getLevelValuesTable();
				// The controller is read from the values table and passed to the right panel, so
				// the panel and the table work through one controller.
				final ILevelValuesTableController controller = levelValuesTable.getController();
				levelValuesTable.setModel(model);
				// synchronize with the right panel => use the same table controller
				view.getLevelValuesRightPanel().setController(controller);
				view.getRequirementDefaultRangeChooser().setModel(model);
				view.getResourceDefaultLevelChooser().setModel(model);
				view.getLevelSetText().setModel(model);
			}
		} else {
			// A null model is logged but leaves the sub-components showing their previous models.
			logger.error("model == null");
		}
	}

	@Override
	public ILevelManagerModel getModel() {
		return model;
	}

	@Override
	public void objectCreated(final CreationEvent event) {
		// nothing to do
	}

	@Override
	public void objectDeleted(final DeletionEvent event) {
		// Only the deletion of the SkillLevelSet being shown resets the form; for example, if set
		// A is shown and set B is deleted, nothing changes.
		if (event != null) {
			final Object target = event.getTarget();
			if (target != null && target instanceof SkillLevelSet) {
				final ILevelManagerModel model = getModel();
				if (model != null) {
					if (target.equals(model.getLevelSet()))
						setModel(new EmptyLevelManagerModel());
				} else {
					logger.error("model == null");
				}
			}
		}
	}

	@Override
	public void objectSelected(final SelectionEvent event) {
		if (event != null) {
			// Selections coming from any other view ID are ignored.
			if (ILevelSetExplorer.ID.equals(event.getViewId())) {
				// if the selection comes from the level selector
				final Object target = event.getTarget();
				if (target != null && target instanceof SkillLevelSet) {
					final SkillLevelSet levelSet = (SkillLevelSet) target;
					// Selecting a deleted set is ignored, so the form keeps its previous model.
					if (levelSet != null && !levelSet.isDeleted()) {
						setModel(new LevelManagerModel(levelSet));
						// The name is selected after setModel, so the selection covers the new
						// set's name rather than the old one.
						if (isValid()) {
							// select the name so that it can be edited
							view.getLevelSetText().selectAll();
						}
					}
				}
			}
		}
	}

	@Override
	public void objectUpdated(final PropertyUpdateEvent event) {
		// nothing to do
	}
}
