/*
 * Keeps a pair of "from" and "to" level combos in step with a skill's level set and turns the
 * picked pair back into a level range. setModel loads the skill's levels into both combos with an
 * AnyLevel entry in front, labels the group with the level set's name, then preselects the level
 * set's default requirement range. setRange and getCurrentRange move ranges into and out of the
 * combos. A pick that covers every level, or starts at AnyLevel, is shown as the AnyLevel entry
 * and returned as an empty range.
 */
package com.teldenex.ui.task.requirement.levels.controller;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.ui.level.AnyLevel;
import com.teldenex.rcp.simulations.ui.level.ILevelSelectorModel;
import com.teldenex.rcp.simulations.ui.level.LevelManagerUtils;
import com.teldenex.ui.commons.jface.provider.ComboContentProvider;
import com.teldenex.ui.commons.jface.provider.ComboLevelLabelProvider;
import com.teldenex.ui.task.requirement.levels.view.IRequirementLevelSelectorView;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

public class RequirementLevelSelectorController implements
		IRequirementLevelSelectorController {

	/**
	 * How createRange builds its result: no bounds, a single level, or a from-to span.
	 */
	private enum RangeType {
		EMPTY, VALUE, RANGE
	}

	private static final Logger logger = Logger
			.getLogger(RequirementLevelSelectorController.class);

	private final IRequirementLevelSelectorView view;

	private ILevelSelectorModel model;

	private List<Level> currentList;

	/**
	 * Created on first use by getRangeFactory and shared by all instances.
	 */
	private static RangeFactory rangeFactory;

	private static RangeFactory getRangeFactory() {
		if (rangeFactory == null) {
			rangeFactory = new RangeFactory();
		}
		return rangeFactory;
	}

	/**
	 * Logs each missing widget separately rather than stopping at the first, so one call reports
	 * every gap in the view.
	 */
	private boolean isValid() {
		boolean valid = true;
		if (view != null) {
			if (view.getLevelSetGroup() == null) {
				logger.error("group of the current level set == null");
				valid = false;
			}
			if (view.getFromCombo() == null) {
				logger.error("combo 'from' == null");
				valid = false;
			}
			if (view.getToCombo() == null) {
				logger.error("combo 'to' == null");
				valid = false;
			}
		} else {
			logger.error("view == null");
			valid = false;
		}
		return valid;
	}

	/**
	 * A null list leaves the previous contents in place. Otherwise the list becomes a copy of the
	 * levels with an AnyLevel at index 0, so the combos' first entry always means "any level".
	 */
	private void setCurrentList(List<Level> list) {
		if (currentList == null) {
			currentList = new ArrayList<Level>();
		}
		if (list != null) {
			currentList.clear();
			currentList.addAll(list);
			currentList.add(0, new AnyLevel());
		} else {
			logger.warn("levels == null");
		}
	}

	private List<Level> getCurrentList() {
		return currentList;
	}

	/**
	 * Inactive when the model, its skill, the skill's level set or the current list is absent.
	 * Because setCurrentList always adds AnyLevel, a loaded list is never empty.
	 */
	private boolean isActive() {
		boolean result = true;
		if (model != null) {
			AbstractSkill skill = model.getInput();
			if (skill != null) {
				if (skill.getLevelSet() != null) {
					List list = getCurrentList();
					if (list != null) {
						if (list.isEmpty()) {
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
		} else {
			result = false;
		}
		return result;
	}

	private void refresh() {
		if (isValid()) {
			boolean active = isActive();

			// Disables both combos while there is nothing to choose from.
			view.getFromCombo().getControl().setEnabled(active);
			view.getToCombo().getControl().setEnabled(active);
			view.getFromCombo().refresh();
			view.getToCombo().refresh();
		}
	}

	protected Level getCorrespondingLevel(ISelection selection) {
		// Returns null unless the first selected element is a Level.
		if (selection != null && selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			Object object = structuredSelection.getFirstElement();
			if (object != null && object instanceof Level) {
				return (Level) object;
			}
		}
		return null;
	}

	private void init() {
		if (isValid()) {
			final ComboViewer fromCombo = view.getFromCombo();
			final ComboViewer toCombo = view.getToCombo();

			fromCombo.setContentProvider(new ComboContentProvider());
			fromCombo.setLabelProvider(new ComboLevelLabelProvider());

			// Any change to "from" is copied into "to", so picking a lower bound resets the upper
			// bound to the same level.
			fromCombo.addSelectionChangedListener(new ISelectionChangedListener() {

				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					toCombo.setSelection(fromCombo.getSelection());
				}
			});

			toCombo.setContentProvider(new ComboContentProvider());
			toCombo.setLabelProvider(new ComboLevelLabelProvider());
			refresh();
		}
	}

	private void logRange(Range<Level> range) {
		if (range != null) {
			Level from = range.from();
			Level to = range.to();
			StringBuffer buffer = new StringBuffer("range [");
			buffer.append(from != null ? from.getName() : "null");
			buffer.append(", ");
			buffer.append(to != null ? to.getName() : "null");
			buffer.append(']');
			logger.info(buffer.toString());
		} else {
			logger.warn("range == null");
		}
	}

	/**
	 * "from" must be set before "to": setting "from" fires the listener that overwrites "to".
	 * Setting them the other way round would leave both combos on fromLevel.
	 */
	private void setSelection(Level fromLevel, Level toLevel) {
		ComboViewer fromCombo = view.getFromCombo();
		ComboViewer toCombo = view.getToCombo();

		logger.info("fromCombo");
		fromCombo.setSelection(new StructuredSelection(fromLevel));
		logger.info("toCombo");
		toCombo.setSelection(new StructuredSelection(toLevel));
	}

	/**
	 * Index 0 is the AnyLevel entry added by setCurrentList, so both combos show "any".
	 */
	private void initCombosWithFistLevel() {
		logger.info("getCurrentList().get(0)");
		List list = getCurrentList();
		if (list != null && !list.isEmpty()) {
			Level level = (Level) list.get(0);
			setSelection(level, level);
		}
	}

	/**
	 * Only "from" is checked for AnyLevel. A span from the set's first to its last level also
	 * counts as any: for levels [L1, L2, L3], (L1, L3) is any but (L1, L2) is not. If only one of
	 * the two bounds is null, the result is false.
	 */
	private boolean isAny(Level from, Level to) {
		if (from instanceof AnyLevel) {
			return true;
		}
		if (from == null && to == null) {
			return true;
		}
		ILevelSelectorModel model = getModel();
		if (model != null) {
			AbstractSkill skill = model.getInput();
			if (skill != null) {
				SkillLevelSet levelSet = skill.getLevelSet();
				if (levelSet != null) {
					List<Level> levels = levelSet.getLevels();
					if (levels != null && !levels.isEmpty()) {
						Level first = levels.get(0);
						Level last = levels.get(levels.size() - 1);
						if (from != null && to != null) {
							if (from.equals(first) && to.equals(last)) {
								return true;
							} else {
								return false;
							}
						}
					}
				}
			}
		}
		return false;
	}

	private boolean isAny(Range<Level> range) {
		boolean result = false;
		if (range != null) {
			result = isAny(range.from(), range.to());
		}
		return result;
	}

	/**
	 * This method initializes the combos with the bounds of the given range.
	 */
	private void initCombos(Range<Level> range) {
		// A null range or an all-levels range falls back to the AnyLevel entry; any other range
		// selects its own bounds.
		logger.info("initCombos");
		logRange(range);
		if (range != null) {
			if (isAny(range)) {
				initCombosWithFistLevel();
			} else {
				Level from = range.from();
				Level to = range.to();
				logger.info("setSelection(from, to)");
				setSelection(from, to);
			}
		} else {
			initCombosWithFistLevel();
		}
	}

	private void setComboSelections(SkillLevelSet levelSet) {
		if (levelSet != null) {
			// A null default range is not "any", so it goes through initCombos, which then also
			// falls back to the first entry.
			Range<Level> range = levelSet.getRequirementDefaultLevelRange();
			logger.info("setSelections [Combo s]");
			if (isAny(range)) {
				initCombosWithFistLevel();
			} else {
				initCombos(range);
			}
		} else {
			logger.warn("levelSet == null");
		}
	}

	private void setInput(List<Level> list) {
		logger.info("setInput");
		setCurrentList(list);
		List currentList = getCurrentList();
		if (currentList != null) {
			if (isValid()) {
				ComboViewer fromCombo = view.getFromCombo();
				ComboViewer toCombo = view.getToCombo();

				// Both combos receive the same array, so their entries line up index for index.
				Object[] input = currentList.toArray();

				fromCombo.setInput(input);
				toCombo.setInput(input);
			}
		} else {
			logger.error("levels == null");
		}
	}

	private Range<Level> createRange(Level from, Level to) {

		RangeType type = null;
		Range<Level> range = null;
		RangeFactory rangeFactory = getRangeFactory();

		if (rangeFactory == null) {
			logger.error("rangeFactory == null");
		} else {

			// An AnyLevel "from" gives an empty range. An AnyLevel "to" gives the single level
			// [from, from]. Two concrete levels give [from, to]. A "from" with no "to" gives a
			// single level, and no "from" gives an empty range.
			if (from != null && to != null) {
				if (from instanceof AnyLevel) {
					type = RangeType.EMPTY;
				} else {
					if (to instanceof AnyLevel) {
						type = RangeType.VALUE;
					} else {
						type = RangeType.RANGE;
					}
				}
			} else {
				if (from != null) {
					type = RangeType.VALUE;
				} else {
					type = RangeType.EMPTY;
				}
			}

			switch (type) {
			case EMPTY:
				range = RangeFactory.createEmptyRange(Level.class);
				break;
			case VALUE:
				range = RangeFactory.createRange(from, from);
				break;
			case RANGE:
				range = RangeFactory.createRange(from, to);
				break;
			default:
				logger.error("type == null");
				range = RangeFactory.createEmptyRange(Level.class);
				break;
			}

			logRange(range);
		}
		return range;
	}

	public RequirementLevelSelectorController(IRequirementLevelSelectorView view) {
		super();
		logger.info("creates a RequirementLevelSelectorController");
		// The view must be assigned before init, which reads its combos to attach providers and
		// the listener.
		this.view = view;
		init();
	}

	public RequirementLevelSelectorController(
			IRequirementLevelSelectorView view, ILevelSelectorModel model) {
		// init runs first so the content and label providers are in place before setModel supplies
		// input.
		this(view);
		setModel(model);
	}

	@Override
	public void setModel(ILevelSelectorModel model) {
		if (model != null) {
			this.model = model;
			if (isValid()) {
				AbstractSkill skill = model.getInput();
				if (skill != null) {
					SkillLevelSet levelSet = skill.getLevelSet();
					if (levelSet != null) {
						view.getLevelSetGroup().setText(levelSet.getName());
						setInput(levelSet.getLevels());
						setComboSelections(levelSet);
					} else {
						logger.warn("levelSet == null");
					}
				} else {
					logger.warn("skill == null");
				}
			}
			refresh();
		} else {
			logger.error("model == null");
		}
	}

	@Override
	public void setRange(Range<Level> range) {
		if (range != null) {
			initCombos(range);
		} else {
			boolean reset = false;
			ILevelSelectorModel model = getModel();
			if (model != null) {
				AbstractSkill skill = model.getInput();
				if (skill != null) {
					SkillLevelSet levelSet = skill.getLevelSet();
					if (levelSet != null) {
						Range<Level> savedRange = levelSet
								.getRequirementDefaultLevelRange();
						if (savedRange != null) {
							initCombos(savedRange);
						} else {
							reset = true;
						}
					} else {
						reset = true;
					}
				} else {
					reset = true;
				}
			} else {
				reset = true;
			}
			if (reset) {
				initCombosWithFistLevel();
			}
		}
	}

	@Override
	public ILevelSelectorModel getModel() {
		return model;
	}

	@Override
	public Range<Level> getCurrentRange() {
		if (isActive()) {
			Level fromLevel = LevelManagerUtils.getSelectedLevel(view
					.getFromCombo());
			Level toLevel = LevelManagerUtils.getSelectedLevel(view
					.getToCombo());
			if (isAny(fromLevel, toLevel)) {
				return createRange(null, null);
			} else {
				return createRange(fromLevel, toLevel);
			}
		} else {
			logger.warn("not active");
		}
		return null;
	}

}
