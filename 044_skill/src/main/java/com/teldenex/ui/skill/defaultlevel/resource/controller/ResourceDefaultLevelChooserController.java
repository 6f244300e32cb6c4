/*
 * Drives a read-only combo that picks the resource default level of the current level set. The
 * view supplies only the ComboViewer, and the model supplies the level set whose levels become the
 * combo input. The constructor registers with the global EventDispatcher for level lists and
 * levels. A created list for the same set reloads the input, and an update to a shown level
 * refreshes the combo. setModel loads the first input. Each selection in the combo is written
 * straight back to the level set, and unregister detaches from the dispatcher when the view goes
 * away.
 */
package com.teldenex.ui.skill.defaultlevel.resource.controller;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.ui.level.LevelManagerUtils;
import com.teldenex.ui.commons.jface.provider.ComboContentProvider;
import com.teldenex.ui.commons.jface.provider.ComboLevelLabelProvider;
import com.teldenex.ui.skill.defaultlevel.resource.view.IResourceDefaultLevelChooserView;
import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;
import com.teldenex.ui.skill.levelvalues.event.ILevelList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The Class ResourceDefaultLevelChooserController.
 */
public class ResourceDefaultLevelChooserController extends
		GlobalEventListenerAdapter implements
		IResourceDefaultLevelChooserController {

	private static final Logger logger = Logger
			.getLogger(ResourceDefaultLevelChooserController.class);

	/**
	 * Supplies the combo. It may be null, which isValid reports, and then every combo operation is
	 * skipped.
	 */
	private final IResourceDefaultLevelChooserView view;

	/** The model. */
	private ILevelManagerModel model;

	/** The current list. */
	private List<Level> currentList;
	
	/**
	 * True while registered with the dispatcher. unregister clears it, so repeated calls detach
	 * only once.
	 */
	private boolean unregister = true;

	/** The white. */
	private final Color white;

	/**
	 * Gets the white.
	 * 
	 * @return the white
	 */
	private Color getActiveWhite() {
		return white;
	}
	
	private void setUnregisterStatus(boolean b) {
		unregister = b;
	}
	
	private boolean getUnregisterStatus() {
		return unregister;
	}

	/**
	 * Sets the current list.
	 * 
	 * @param levels
	 *            the new current list
	 */
	private void setCurrentList(List<Level> levels) {
		currentList = levels;
	}

	/**
	 * Gets the current list.
	 * 
	 * @return the current list
	 */
	private List<Level> getCurrentList() {
		return currentList;
	}
	
	/**
	 * Checks if is valid.
	 * 
	 * @return true, if is valid
	 */
	private boolean isValid() {
		// Both the view and its combo must exist. Every method that touches the combo checks this
		// first and does nothing otherwise.
		boolean result = true;

		if (view != null) {
			if (view.getValueCombo() == null) {
				logger.error("value combo == null");
				result = false;
			}
		} else {
			logger.error("view == null");
			result = false;
		}

		return result;
	}

	/**
	 * Gets the skill level set.
	 * 
	 * @return the skill level set
	 */
	private SkillLevelSet getSkillLevelSet() {
		ILevelManagerModel model = getModel();
		if (model != null) {
			return model.getLevelSet();
		}
		return null;
	}

	/**
	 * Auto save.
	 */
	private void autoSave() {
		// Writes the first selected element back as the resource default, but only if it is a
		// Level and there is a level set and a valid view. A ModelException is logged and shown in
		// a dialog, and the combo keeps its selection.
		SkillLevelSet levelSet = getSkillLevelSet();
		if (levelSet != null && isValid()) {
			ISelection selection = view.getValueCombo().getSelection();
			if (selection != null && selection instanceof IStructuredSelection) {
				IStructuredSelection strucSelection = (IStructuredSelection) selection;
				Object element = strucSelection.getFirstElement();
				if (element != null && element instanceof Level) {
					try {
						levelSet.setResourceDefaultLevel((Level) element);
					} catch (ModelException e) {
						logger.error("model exception error", e);
						e.printStackTrace();
						ExceptionHandler.showDialog(e, e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Inits the combo viewer.
	 */
	private void init() {
		// Runs once, from the constructor. If the combo is missing then, it never gets providers
		// or the listener, even if it appears later.
		if (isValid()) {
			ComboViewer v = view.getValueCombo();
			v.setContentProvider(new ComboContentProvider());
			v.setLabelProvider(new ComboLevelLabelProvider());
			// Every selection change saves at once. This includes changes made by setSelection in
			// setInput, not only user picks.
			v.addSelectionChangedListener(new ISelectionChangedListener() {
				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					autoSave();
				}
			});
		}
	}

	/**
	 * Gets the corresponding level.
	 * 
	 * @param compare
	 *            the compare
	 * @return the corresponding level
	 */
	private Level getCorrespondingLevel(Level compare) {

		// Returns the first element of the current list that LevelManagerUtils.assertEquals
		// matches to compare, so the selection is an object from the combo input. It returns null
		// for a null compare, a null list or no match.
		if (compare != null) {
			List<Level> levels = getCurrentList();

			if (levels != null) {
				Iterator<Level> it = levels.iterator();

				while (it.hasNext()) {
					Level level = it.next();
					if (LevelManagerUtils.assertEquals(level, compare)) {
						return level;
					}
				}

				logger.warn("no corresponding level");
				return null;
			}
		} else {
			logger.warn("compare == null");
		}

		logger.warn("no corresponding level");
		return null;
	}

	/**
	 * Sets the input.
	 * 
	 * @param levels
	 *            the levels
	 */
	private void setInput(List<Level> levels) {
		logger.info("setInput");
		// Stored even when null or empty, so isActive then reports the combo as inactive.
		setCurrentList(levels);

		if (levels != null) {
			if (isValid()) {
				ComboViewer v = view.getValueCombo();
				Object[] objects = levels.toArray();
				ILevelManagerModel model = getModel();

				// The input is an array made from the list, so later changes to the list show only
				// after setInput runs again.
				v.setInput(objects);

				if (model != null) {
					SkillLevelSet skillLevelSet = model.getLevelSet();
					if (skillLevelSet != null) {

						Level defaultlvl = skillLevelSet
								.getResourceDefaultLevel();

						// Example: with levels [A, B, C] and a stored default matching B, B is
						// selected. With no match, A is selected. With an empty list, nothing is
						// selected.
						Level selection = getCorrespondingLevel(defaultlvl);

						if (selection != null) {
							v.setSelection(new StructuredSelection(selection));
						} else if (levels.size() > 0) {
							// This setSelection fires the selection listener, so a set with no
							// matching default gets its first level saved as the new default.
							v.setSelection(new StructuredSelection(levels
									.get(0)));
						}

					} else {
						logger.warn("levelSet == null");
					}
				} else {
					logger.error("model == null");
				}
			}
		} else {
			logger.error("levels == null");
		}

	}

	/**
	 * Checks if is active.
	 * 
	 * @return true, if is active
	 */
	private boolean isActive() {

		// Active only when a model, its level set and a non-empty current list all exist. refresh
		// uses this to enable or disable the combo.
		boolean result = true;

		if (model != null) {
			if (model.getLevelSet() != null) {
				if (currentList != null) {
					if (currentList.isEmpty() == true) {
						logger.info("currentList is empty");
						result = false;
					}
				} else {
					logger.info("currentList == null");
					result = false;
				}
			} else {
				logger.info("skillLevelSet == null");
				result = false;
			}
		} else {
			logger.info("model == null");
			result = false;
		}

		return result;
	}

	/**
	 * Refresh.
	 */
	private void refresh() {
		if (isValid()) {
			boolean active = isActive();
			ComboViewer combo = view.getValueCombo();
			Control control = combo.getControl();

			// An active combo gets white. An inactive one takes its parent's background, so it
			// looks blank next to the labels.
			if (active) {
				control.setBackground(getActiveWhite());
			} else {
				Composite parent = control.getParent();
				if (parent != null) {
					control.setBackground(parent.getBackground());
				}
			}

			control.setEnabled(active);
			combo.refresh();
		}
	}

	/**
	 * Instantiates a new resource default level chooser controller.
	 * 
	 * @param view
	 *            the view
	 */
	public ResourceDefaultLevelChooserController(
			IResourceDefaultLevelChooserView view) {

		logger.info("creates a ResourceDefaultLevelChooserController");

		this.view = view;
		white = TColor.WHITE.color();

		// init runs before the dispatcher registration, so the combo is set up before any event
		// can reach it. The final refresh disables the combo because no model is set yet.
		init();

		EventDispatcher dispatcher = EventDispatcher.getInstance();
		dispatcher.registerListener(ILevelList.class, this);
		dispatcher.registerListener(Level.class, this);

		refresh();
	}

	public ResourceDefaultLevelChooserController(
			IResourceDefaultLevelChooserView view, ILevelManagerModel model) {
		// The model is set after this(view), so the combo already has its providers when input is
		// loaded.
		this(view);
		setModel(model);
	}

	/**
	 * Object created.
	 * 
	 * @param event
	 *            the event
	 */
	@Override
	public void objectCreated(CreationEvent event) {
		if (event != null) {
			Object target = event.getTarget();
			// Only level lists are handled. Input is reloaded only when the list's level set
			// equals the model's current one, but refresh runs for every level list.
			if (target != null && target instanceof ILevelList) {
				logger.info("parsing of the current level list");
				ILevelList levelList = (ILevelList) target;
				ILevelManagerModel model = getModel();

				if (model != null) {
					SkillLevelSet levelSet = model.getLevelSet();
					if (levelSet != null && levelSet.equals(levelList.getLevelSet())) {
						List<Level> levels = levelList.getLevels();

						if (levels != null) {
							setInput(levels);
						}
					}
				}

				refresh();
			}
		}
	}

	/**
	 * Object deleted.
	 * 
	 * @param event
	 *            the event
	 */
	@Override
	public void objectDeleted(DeletionEvent event) {

	}

	/**
	 * Object selected.
	 * 
	 * @param event
	 *            the event
	 */
	@Override
	public void objectSelected(SelectionEvent event) {

	}

	/**
	 * Object updated.
	 * 
	 * @param event
	 *            the event
	 */
	@Override
	public void objectUpdated(PropertyUpdateEvent event) {

		if (event != null) {
			Object target = event.getTarget();
			if (target != null && target instanceof Level) {
				logger.info("parsing the current level");
				List<Level> levels = getCurrentList();

				// Refreshes only for a level in the current list, so that the combo labels are
				// redrawn for shown levels.
				if (levels != null && levels.contains(target)) {
					refresh();
				}
			}
		}
	}

	@Override
	public void unregister() {
		if (getUnregisterStatus()) {
			EventDispatcher.getInstance().unregisterListener(this);
			setUnregisterStatus(false);
		}
	}

	@Override
	public void setModel(ILevelManagerModel model) {
		// A null model keeps the old input and current list, but isActive reads this field, so the
		// combo is then shown as inactive. A model without a level set loads an empty list, which
		// empties the combo and disables it.
		this.model = model;
		if (model != null) {
			SkillLevelSet levelSet = model.getLevelSet();
			if (levelSet != null) {
				List<Level> levels = levelSet.getLevels();
				setInput(levels);
			} else {
				logger.warn("levelSet == null");
				setInput(new ArrayList<Level>());
			}
		} else {
			logger.error("model == null");
		}
		refresh();
	}

	@Override
	public ILevelManagerModel getModel() {
		return model;
	}
}
