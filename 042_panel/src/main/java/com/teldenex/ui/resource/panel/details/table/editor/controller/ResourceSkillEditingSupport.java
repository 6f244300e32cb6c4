/*
 * Provides the JFace editing support for one skill column of the resource details table, where
 * each row element is a profile whose resource set holds resource-skill relations. getCellEditor
 * offers a read-only combo of the skill's levels when the row's resource set does not yet have the
 * skill, and a ResourceAbstractSkillLevelCellEditor otherwise. The combo and the shared levels
 * list are rebuilt together, so an index picked in the combo names the level at that position in
 * the list. getValue and setValue translate between a relation's level and that index, and the
 * auto value toggles the skill on or off. setValue refreshes the viewer after handling a value or
 * a ModelException.
 */
package com.teldenex.ui.resource.panel.details.table.editor.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSkillRelation;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.util.column.editor.ResourceAbstractSkillLevelCellEditor;
import com.teldenex.ui.resource.panel.details.model.IProfile;
import com.teldenex.ui.resource.panel.details.table.controller.IResourceDetailsTableController;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ResourceSkillEditingSupport extends EditingSupport {

	/****************************************************************************
	 * LOGGER
	 ****************************************************************************/

	private static final Logger logger = Logger.getLogger(ResourceSkillEditingSupport.class);

	private final IResourceDetailsTableController controller;
	private final AbstractSkill skill;
	/**
	 * Levels of the current combo, in item order, with no nulls or duplicates; created once in the
	 * constructor and refilled by setCurrentList each time a combo editor is built.
	 */
	private final List<Level> levels;
	/**
	 * The combo editor built most recently, disposed when the next one is built.
	 */
	private ComboBoxCellEditor lastComboCellEditor;

	/****************************************************************************
	 * GETTERS
	 ****************************************************************************/

	protected IResourceDetailsTableController getController() {
		return controller;
	}

	protected AbstractSkill getSkill() {
		return skill;
	}

	/**
	 * Narrows the column's skill to a Skill; any other AbstractSkill yields null, and
	 * getCellEditor then returns no editor.
	 */
	protected Skill getCorrespondingSkill() {
		final AbstractSkill skill = getSkill();
		if (skill != null && skill instanceof Skill) {
			return (Skill) skill;
		}
		return null;
	}

	protected IProfile getProfile(Object element) {
		if (element != null && element instanceof IProfile) {
			return (IProfile) element;
		}
		return null;
	}

	protected ResourceSet getInput(Object element) {
		final IProfile profile = getProfile(element);
		if (profile != null) {
			return profile.getResourceSet();
		}
		return null;
	}

	/**
	 * Looks up the row resource set's relation for this column's skill; getValue uses it to find
	 * the level currently assigned.
	 */
	protected ResourceSkillRelation getResourceSkillRelation(Object element) {
		final ResourceSet resourceSet = getInput(element);
		if (resourceSet != null) {
			return resourceSet.getSkillRelation(getCorrespondingSkill());
		}
		return null;
	}


	/****************************************************************************
	 * CURRENT LIST
	 ****************************************************************************/

	private void clearList() {
		if (levels != null) {
			levels.clear();
		}
	}

	/**
	 * Skips null and already present levels, which keeps combo item positions equal to list
	 * positions; e.g. a level set returning Low, Mid and the same Low again gives the list Low,
	 * Mid, so item 1 means Mid.
	 */
	private void addLevel(Level level) {
		if (levels != null && level != null) {
			if (!levels.contains(level)) {
				levels.add(level);
			}
		}
	}

	private void setCurrentList(List<Level> newLevels) {
		clearList();
		if (newLevels != null) {
			for(Level level: newLevels) {
				addLevel(level);
			}
		}
	}

	protected List<Level> getCurrentList() {
		return levels;
	}

	/**
	 * Gives -1 when the level is not in the list or the list is null, boxed as an Integer so
	 * getValue can hand it straight to the cell editor.
	 */
	protected Integer getLevelIndex(Level level) {
		final List<Level> list = getCurrentList();
		int index = -1;
		if (list != null)
			index = list.indexOf(level);
		return index;
	}

	/**
	 * Out-of-range indexes, including -1, give null, so setValue adds nothing for them.
	 */
	protected Level getLevel(int index) {
		final List<Level> list = getCurrentList();
		if (list != null) {
			if (index >= 0 && index < list.size()) {
				return list.get(index);
			}
		}
		return null;
	}

	/**
	 * Names follow list order, so combo item i matches getLevel(i).
	 */
	private String[] extractLevelNames() {
		final List<String> names = new ArrayList<String>();
		final List<Level> levels = getCurrentList();
		if (levels != null) {
			for(Level level: levels) {
				if (level != null) {
					names.add(level.getName());
				}
			}
		}
		return names.toArray(new String[0]);
	}

	/**
	 * Makes a single pick end editing: the picked index becomes the editor's value and the editor
	 * deactivates at once. Controls that are not a CCombo get no listener.
	 */
	private void addControlListener(final CellEditor cellEditor) {
		if (cellEditor == null) {
			logger.error("cellEditor == null");
			return;
		}

		final Control control = cellEditor.getControl();
		if (control != null) {
			if (control instanceof CCombo) {
				final CCombo combo = (CCombo) control;
				combo.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						cellEditor.setValue(combo.getSelectionIndex());
						cellEditor.deactivate();
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
						cellEditor.setValue(combo.getSelectionIndex());
						cellEditor.deactivate();
					}

				});
			}
		}
	}

	protected void refresh() {
		final ColumnViewer viewer = getViewer();
		if (viewer != null) {
			viewer.refresh();
		}
	}

	/**
	 * Copies the set's levels into a fresh list; a null set gives an empty list and therefore an
	 * empty combo.
	 */
	private List<Level> createListWithLevelSet(SkillLevelSet levelSet) {
		final List<Level> levels = new ArrayList<Level>();
		if (levelSet != null) {
			levels.addAll(levelSet.getLevels());
		}
		return levels;
	}

	/**
	 * Only a Table control is supported; anything else yields null and leaves the previous editor
	 * and level list as they were.
	 */
	private CellEditor createComboCellEditor(final Control ctrl, final SkillLevelSet levelSet) {
		if (!(ctrl instanceof Table))
			return null;

		final Table table = (Table) ctrl;

		// Disposes the previous combo before building a new one, so at most one combo editor from
		// this support is alive and the level list matches it.
		if (lastComboCellEditor != null) {
			lastComboCellEditor.dispose();
			lastComboCellEditor = null;
		}

		// The list must be filled before extractLevelNames runs on the next line, because the
		// combo items are built from it.
		setCurrentList(createListWithLevelSet(levelSet));

		final ComboBoxCellEditor cellEditor = new ComboBoxCellEditor(table, extractLevelNames(), SWT.READ_ONLY) {
			@Override
			public void activate() {
				final Control control = getControl();
				if (control != null) {
					if (control instanceof CCombo) {
						final CCombo combo = (CCombo) control;
						final Level resourceLevel = levelSet.getResourceDefaultLevel();
						if (resourceLevel == null) {
							super.activate();
							return;
						}
						final int index = getLevelIndex(resourceLevel);
						combo.select(index);
						final TableColumn[] columns = table.getColumns();
						if (columns != null) {
							// current_indice counts every column, null entries included, so it
							// stays equal to the column position that setImage and setText expect.
							int current_indice = 0;
							for(TableColumn column: columns) {
								if (column != null) {
									final Object obj = column.getData();
									if(skill.equals(obj)) {
										final TableItem[] items = table.getItems();
										for(TableItem tableItem: items) {
											tableItem.setImage(current_indice, TIcon.CHECKED.image());
											tableItem.setText(current_indice, resourceLevel.getName());
										}
									}
								}
								current_indice++;
							}
						}
					}
				}

				super.activate();
			}
		};

		// Installs the pick-to-close listener, then remembers the editor so the next build can
		// dispose it.
		addControlListener(cellEditor);
		lastComboCellEditor = cellEditor;

		return cellEditor;
	}

	/**
	 * Chooses the editor: a level combo when the row's resource set lacks the skill and the skill
	 * has a level set, otherwise the ResourceAbstractSkillLevelCellEditor; null when the skill is
	 * not a Skill or the row has no resource set.
	 */
	protected CellEditor getCellEditor(Object element) {
		final Skill skill = getCorrespondingSkill();
		if (skill != null) {
			final ResourceSet resourceSet = getInput(element);
			if (resourceSet != null) {
				if (!resourceSet.hasSkill(skill).toBoolean()) {
					logger.info("SKILL != null");
					final SkillLevelSet levelSet = skill.getLevelSet();
					if (levelSet != null) {
						final ColumnViewer viewer = getViewer();
						if (viewer != null) {
							return createComboCellEditor(viewer.getControl(), levelSet);
						}
					}
				}
				return new ResourceAbstractSkillLevelCellEditor();
			}
			else {
				logger.error("resourceSet == null");
			}
		}
		else {
			logger.error("skill == null");
		}
		return null;
	}

	/**
	 * Gives the index of the relation's level in the current list, or the auto value when the row
	 * has no relation for this skill.
	 */
	protected Object getValue(Object element) {
		logger.warn("getValue");
		final ResourceSkillRelation relation = getResourceSkillRelation(element);
		if (relation != null) {
			return getLevelIndex(relation.getLevel());
		}
		return ResourceAbstractSkillLevelCellEditor.getAuto();
	}

	/**
	 * Integer values are either the auto value, which toggles the skill, or a combo index resolved
	 * through getLevel; any other value only refreshes.
	 */
	protected void setValue(Object element, Object value) {
		logger.warn("setValue : " + value);
		try {
			if (value instanceof Integer) {
				final ResourceSet resourceSet = getInput(element);
				final Skill skill = getCorrespondingSkill();
				final Integer i = (Integer) value;
				if (resourceSet != null) {
					// Auto removes the skill if present; otherwise it adds the skill at the level
					// set's resource default level, or as a bare skill when the skill has no level
					// set.
					if (i.equals(ResourceAbstractSkillLevelCellEditor.getAuto())) {
						if (resourceSet.hasSkill(skill).toBoolean()) {
							logger.warn("REMOVES SKILL");
							resourceSet.removeSkill(skill);
						}
						else {
							logger.warn("ADDS SKILL");
							if (skill != null) {
								final SkillLevelSet levelSet = skill.getLevelSet();
								if (levelSet != null) {
									final Level level = levelSet.getResourceDefaultLevel();
									// The anonymous relation captures skill, level and resourceSet
									// as final locals, so later rebuilds of the level list do not
									// change it.
									resourceSet.addSkill(new ResourceSkillRelation() {

										@Override
										public Skill getSkill() {
											return skill;
										}

										@Override
										public Level getLevel() {
											return level;
										}

										public ResourceSet getResourceSet() {
											return resourceSet;
										}});
								}
								else {
									resourceSet.addSkill(skill);
								}
							}
						}
						refresh();
						return;
					}
					// E.g. with the list Low, Mid, a value of 1 adds the skill at Mid; a value of
					// 5 or -1 adds nothing and falls through to the refresh.
					final Level level = getLevel(i);
					if (level != null) {
						logger.warn("LEVEL : " + level.getName());
						resourceSet.addSkill(new ResourceSkillRelation() {

							@Override
							public Skill getSkill() {
								return skill;
							}

							@Override
							public Level getLevel() {
								return level;
							}

							public ResourceSet getResourceSet() {
								return resourceSet;
							}});
					}
				}
			}
			else {
				refresh();
				return;
			}
		} catch (ModelException e) {
			logger.error("model exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
		refresh();
	}

	/**
	 * Any row that is a profile is editable; which editor it gets is decided in getCellEditor.
	 */
	protected boolean canEdit(Object element) {
		if (getProfile(element) != null)
			return true;
		return false;
	}

	public ResourceSkillEditingSupport(final ColumnViewer viewer, final AbstractSkill skill, final IResourceDetailsTableController controller) {
		super(viewer);
		logger.info("creates a ResourceSkillEditingSupport");
		this.controller = controller;
		this.levels = new ArrayList<Level>();
		this.skill = skill;
	}

}
