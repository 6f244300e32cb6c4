/*
 * Drives a level picker made of an unset radio, a value radio and a combo of levels. setModel
 * reads the skill's level set from the model, copies its levels into a private list that feeds the
 * combo, and selects the default level or else the first one. The controls are then enabled only
 * when that list is non-empty. getCurrentLevel returns null while the unset radio is chosen and
 * the combo's selection otherwise. Every access to the view is guarded by isValid.
 */
package com.teldenex.ui.skill.resource.level.selector.controller;

import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.ui.level.ILevelSelectorModel;
import com.teldenex.rcp.simulations.ui.level.LevelManagerUtils;
import com.teldenex.ui.commons.jface.provider.ComboContentProvider;
import com.teldenex.ui.commons.jface.provider.ComboLevelLabelProvider;
import com.teldenex.ui.skill.resource.level.selector.view.IResourceLevelSelectorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Button;

public class ResourceLevelSelectorController implements IResourceLevelSelectorController {

	/**
	 * The two radio choices; setSelection walks these values to select one button and clear the
	 * other.
	 */
	private static enum Radio {
		UNSET,
		VALUE
	}

	private static final Logger logger = Logger.getLogger(ResourceLevelSelectorController.class);

	private final IResourceLevelSelectorView view;
	private ILevelSelectorModel model;
	private List<Level> currentList;

	/**
	 * Checks every widget instead of stopping at the first null, so each missing one is logged;
	 * any null widget or view makes the result false.
	 */
	private boolean isValid() {
		boolean result = true;

		if (view != null) {
			if (view.getTitleComposite() == null) {
				logger.error("title composite == null"); //$NON-NLS-1$
				result = false;
			}

			if (view.getLevelSetGroup() == null) {
				logger.error("level set group == null"); //$NON-NLS-1$
				result = false;
			}

			if (view.getUnsetRadioButton() == null) {
				logger.error("radio button 'unset' == null"); //$NON-NLS-1$
				result = false;
			}

			if (view.getValueRadioButton() == null) {
				logger.error("radio button 'value' == null"); //$NON-NLS-1$
				result = false;
			}

			if (view.getValueCombo() == null) {
				logger.error("combo 'value' == null"); //$NON-NLS-1$
				result = false;
			}
		} else {
			logger.error("view == null"); //$NON-NLS-1$
			result = false;
		}

		return result;
	}

	/**
	 * Clears before copying, so a new model replaces the old levels rather than appending; null
	 * input leaves an empty list, never a null one.
	 */
	private void setCurrentList(final List<Level> levels) {
		if (currentList == null) {
			currentList = new ArrayList<Level>();
		}
		currentList.clear();

		if (levels != null) {
			currentList.addAll(levels);
		} else {
			logger.warn("levels == null"); //$NON-NLS-1$
		}
	}

	private List<Level> getCurrentList() {
		return currentList;
	}

	/**
	 * True only when the model, its skill, the level set and the current list all exist and the
	 * list is non-empty; for example, a level set with zero levels leaves the radios and combo
	 * disabled.
	 */
	private boolean isActive() {
		boolean result = true;

		if (model != null) {
			final AbstractSkill skill = model.getInput();
			if (skill != null) {
				final SkillLevelSet levelSet = skill.getLevelSet();
				if (levelSet != null) {
					final List<Level> levels = getCurrentList();
					if (levels != null) {
						result = !levels.isEmpty();
					} else {
						result = false;
					}
				} else {
					result = false;
				}
			} else {
				result = false;
			}
		} else {
			result = false;
		}

		return result;
	}

	private void refresh() {
		if (isValid()) {
			final boolean active = isActive();
			view.getUnsetRadioButton().setEnabled(active);
			view.getValueRadioButton().setEnabled(active);
			view.getValueCombo().getControl().setEnabled(active);
			view.getValueCombo().refresh();
		}
	}

	private Button getRadioButton(final Radio radio) {
		Button result = null;

		if (radio != null) {
			if (isValid()) {
				switch (radio) {
				case UNSET:
					result = view.getUnsetRadioButton();
					break;
				case VALUE:
					result = view.getValueRadioButton();
					break;
				}
			}
		} else {
			logger.error("radio == null"); //$NON-NLS-1$
		}

		return result;
	}

	/**
	 * Selects only the button matching selectedRadio and clears the other, so the two act as an
	 * exclusive pair; passing null clears both.
	 */
	private void setSelection(final Radio selectedRadio) {
		final Radio[] radios = Radio.values();

		if (radios != null) {
			for (Radio r : radios) {
				if (r != null) {
					final Button b = getRadioButton(r);
					if (b != null) {
						b.setSelection(r.equals(selectedRadio));
					}
				}
			}
		}
	}

	/**
	 * Initializes the selection controller.
	 */
	private void init() {
		if (isValid()) {
			// combo
			final ComboViewer viewer = view.getValueCombo();
			viewer.setContentProvider(new ComboContentProvider());
			viewer.setLabelProvider(new ComboLevelLabelProvider());
			// Picking any combo entry switches the radio to value, so getCurrentLevel then reports
			// that entry.
			viewer.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
					setSelection(Radio.VALUE);
				}
			});

			// group radio button
			setSelection(Radio.UNSET);
			refresh();
		}
	}

	/**
	 * Returns the selected radio.
	 */
	private Radio getSelectedRadio() {
		// Unset is the default when the view is invalid or neither button is selected; unset is
		// checked first, so it wins if both are selected.
		Radio result = Radio.UNSET;
		if (isValid()) {
			if (view.getUnsetRadioButton().getSelection()) {
				result = Radio.UNSET;
			} else if (view.getValueRadioButton().getSelection()) {
				result = Radio.VALUE;
			}
		}

		return result;
	}

	/**
	 * Returns the corresponding level alias within the current levels.
	 * 
	 * @param compare
	 *            the level to compare
	 * @return the correspond level alias or <code>null</code> if not found.
	 */
	private Level getCorrespondingLevel(final Level compare) {
		Level result = null;

		if (compare != null) {
			final List<Level> levels = getCurrentList();
			if (levels != null) {
				boolean found = false;
				final Iterator<Level> iterator = levels.iterator();
				// Stops at the first element that LevelManagerUtils.assertEquals matches and
				// returns the list's own instance rather than compare, so the combo is asked to
				// select an element it actually holds.
				while (!found && iterator.hasNext()) {
					Level current = iterator.next();
					found = LevelManagerUtils.assertEquals(current, compare);
					if (found) {
						result = current;
					}
				}
			}
		} else {
			logger.warn("compare == null"); //$NON-NLS-1$
		}

		if (result == null) {
			logger.warn("no corresponding level"); //$NON-NLS-1$
		}

		return result;
	}

	/**
	 * Sets the levels in the combo.
	 * 
	 * @param levels
	 *            the levels
	 */
	private void setInput(final List<Level> levels) {
		logger.info("setInput"); //$NON-NLS-1$
		setCurrentList(levels);
		final List<Level> list = getCurrentList();
		if (list != null) {
			if (isValid()) {
				// The combo receives an array built from the current list, holding the same level
				// instances that getCorrespondingLevel searches.
				view.getValueCombo().setInput(list.toArray());
			}
		} else {
			logger.error("levels == null"); //$NON-NLS-1$
		}
	}

	/**
	 * Sets the combo selection. <li>If the default level is set, the selection is set to
	 * this level in the combo(if it exists in the levels list). <li>Otherwise the first
	 * option is selected.
	 * 
	 * @param skillLevelSet
	 *            the skill's levelset
	 */
	private void setComboSelection(final SkillLevelSet skillLevelSet) {
		if (skillLevelSet != null) {
			final Level defaultLevel = skillLevelSet.getResourceDefaultLevel();
			final Level levelAlias = getCorrespondingLevel(defaultLevel);

			if (levelAlias != null) {
				logger.info("setSelection [Combo]"); //$NON-NLS-1$
				// Setting a selection on the viewer also notifies its selection listener, which
				// switches the radio to value.
				view.getValueCombo().setSelection(new StructuredSelection(levelAlias));
			} else {
				final List<Level> levels = getCurrentList();
				if (levels != null && !levels.isEmpty()) {
					// Fallback when there is no default or it is not in the list: with levels [A,
					// B], A is selected. An empty list leaves the combo unselected.
					view.getValueCombo().setSelection(new StructuredSelection(levels.get(0)));
				}
			}
		} else {
			logger.warn("levelSet == null"); //$NON-NLS-1$
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setModel(final ILevelSelectorModel model) {
		// A null model is only logged, and the previous model stays in place.
		if (model != null) {
			this.model = model;
			if (isValid()) {
				final AbstractSkill skill = model.getInput();
				if (skill != null) {
					final SkillLevelSet skillLevelSet = skill.getLevelSet();
					if (skillLevelSet != null) {
						view.getLevelSetGroup().setText(skillLevelSet.getName());
					}
					// set model input
					setInput(skillLevelSet != null ? skillLevelSet.getLevels() : null);
					// set combo selection
					setComboSelection(skillLevelSet);
				} else {
					logger.warn("skill == null"); //$NON-NLS-1$
				}
			}
			// Runs even when the view is invalid or the skill is null, since refresh does its own
			// isValid check.
			refresh();
		} else {
			logger.error("model == null"); //$NON-NLS-1$
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Level getCurrentLevel() {
		Level result = null;

		final Radio selectedRadio = getSelectedRadio();
		if (selectedRadio != null) {
			switch (selectedRadio) {
			case UNSET:
				break;
			case VALUE:
				// The combo's current selection is read through
				// LevelManagerUtils.getSelectedLevel.
				result = LevelManagerUtils.getSelectedLevel(view.getValueCombo());
				break;
			}
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	public ILevelSelectorModel getModel() {
		return model;
	}

	/**
	 * Create a new <code>ResourceLevelSelectorController</code>.
	 */
	public ResourceLevelSelectorController(final IResourceLevelSelectorView view) {
		logger.info("creates a ResourceLevelSelectorController"); //$NON-NLS-1$
		this.view = view;
		// init runs here, so the view must already have its widgets; if isValid fails, the
		// providers and the selection listener are never set.
		init();
	}
}
